/*
 * Holds the stored gamepad settings: a fixed 5x5 array of ButtonConfig plus grid size, square flag
 * and background color, read from and written to project XML. readXml takes the attributes off the
 * current gamepad start tag, then walks forward, loading each nested buttons element into the grid
 * in row-major order until the element ends. writeXml emits all 25 buttons regardless of rows and
 * columns. The setters report whether the value changed, which callers use to decide on redraws
 * and dirty marks.
 */
package org.sytenia.studio.stack.dashboard;

import android.content.Context;

import java.io.IOException;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.util.HexUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class GamepadConfig {

    /**
     * Always 5x5 and fully populated by the constructor, so the loops here and in the controller
     * index every cell without null checks.
     */
    private final ButtonConfig[][] buttons = new ButtonConfig[5][5];
    private boolean square = false;
    private int rows = 3;
    private int columns = 5;
    private int background = 0xEEEEEE;

    public GamepadConfig() {
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                buttons[row][col] = new ButtonConfig();
            }
        }
    }

    /**
     * Expects the parser on the gamepad start tag, since the attributes are read before the first
     * next().
     */
    public void readXml(Context context, XmlPullParser parser, StackProject project) throws IOException, XmlPullParserException {
        square = XmlAttributes.readBoolean(parser, "square", false);
        rows = XmlAttributes.readInt(parser, "rows", 3);
        columns = XmlAttributes.readInt(parser, "columns", 5);
        background = XmlAttributes.readCompactInt(parser, "background", 0xEEEEEE);

        // The loop ends at END_DOCUMENT, or at the element's own end tag.
        int entryDepth = parser.getDepth();
        int event = parser.next();
        ButtonConfig[][] config = buttons;
        int index = 0;
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && parser.getDepth() <= entryDepth) {
                break;
            }
            if (event == XmlPullParser.START_TAG &&
                    "buttons".equalsIgnoreCase(parser.getName())) {
                // Row-major placement: the eighth buttons element (index 7) lands at row 1, column
                // 2; once index reaches 25 the row is 5 and further elements are skipped.
                int row = index / 5;
                int col = index % 5;
                if (row < config.length) {
                    config[row][col].load(context, parser, project);
                    index++;
                }
            }
            event = parser.next();
            // A second exit: stops once the parser has moved above the starting element's depth.
            if (parser.getDepth() < entryDepth)
                break;
        }
    }

    public void writeXml(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "gamepad");
        serializer.attribute(null, "square", String.valueOf(square));
        serializer.attribute(null, "rows", rows + "");
        serializer.attribute(null, "columns", columns + "");
        serializer.attribute(null, "background", HexUtil.intToHex(background, true));
        ButtonConfig[][] config = buttons;
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                config[row][col].writeXml(serializer);
            }
        }
        serializer.endTag(null, "gamepad");
    }

    /**
     * Returns false and leaves state alone when the value is unchanged; the other setters follow
     * the same rule.
     */
    public boolean setRows(int value) {
        if (value == rows)
            return false;

        rows = value;
        return true;
    }

    public boolean setSquare(boolean value) {
        if (value == square)
            return false;

        square = value;
        return true;
    }

    public ButtonConfig[][] getButtons() {
        return buttons;
    }

    public boolean isSquare() {
        return square;
    }

    public boolean setColumns(int value) {
        if (value == columns)
            return false;

        columns = value;
        return true;
    }

    public int getRows() {
        return rows;
    }

    public boolean setBackground(int value) {
        if (value == background)
            return false;

        background = value;
        return true;
    }

    public int getColumns() {
        return columns;
    }

    public int getBackground() {
        return background;
    }
}
