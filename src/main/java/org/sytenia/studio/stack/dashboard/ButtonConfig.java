/*
 * Holds the look of one gamepad button: whether it is shown, a shape index, background and text
 * colors, an image index, label text, text size and bold and italic flags. `load` fills it from
 * the attributes of the XML tag the parser is on, and `writeXml` writes it back as a "buttons"
 * element with the same attribute names. Setters change it and report whether anything changed.
 * The default colors are RGB with no alpha byte; GamePadCell ORs an alpha in when it draws them.
 */
package org.sytenia.studio.stack.dashboard;

import android.content.Context;

import java.io.IOException;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.util.HexUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ButtonConfig {
    private boolean visible;
    private int shape;
    private int background;
    private int image;
    private String text;
    private int textSize;
    private int textColor;
    private boolean textBold;
    private boolean textItalic;

    /**
     * Each default here equals the fallback `load` uses for that attribute. A fresh config
     * therefore matches one loaded from a tag with no attributes.
     */
    public ButtonConfig() {
        visible = true;
        shape = 0;
        background = 0x353535;
        image = 0;
        text = "";
        textSize = 16;
        textColor = 0xffffff;
        textBold = false;
        textItalic = false;
    }

    /**
     * Reads from the tag the parser is currently positioned on. Each attribute that is missing
     * falls back to the same value the constructor uses.
     */
    public void load(Context context, XmlPullParser parser, StackProject project) {
        visible = XmlAttributes.readBoolean(parser, "visible", true);
        shape = XmlAttributes.readInt(parser, "shape", 0);
        // `writeXml` writes both colors with `HexUtil.intToHex`, and they are read back here with
        // `readCompactInt`. The two formats must stay in step for a save and reload to give back
        // the same colors.
        background = XmlAttributes.readCompactInt(parser, "background", 0x353535);
        image = XmlAttributes.readInt(parser, "image", 0);

        // Text is read as a raw attribute, and a missing one becomes the empty string. This keeps
        // `text` non-null, which `GamePadCell.updateLabel` relies on when it calls `isEmpty`.
        String value = parser.getAttributeValue(null, "text");
        text = (value != null) ? value : "";

        textSize = XmlAttributes.readInt(parser, "textSize", 16);
        textColor = XmlAttributes.readCompactInt(parser, "textColor", 0xffffff);
        textBold = XmlAttributes.readBoolean(parser, "textBold", false);
        textItalic = XmlAttributes.readBoolean(parser, "textItalic", false);
    }

    /**
     * Emits a single "buttons" element with all nine fields as attributes. Booleans are written as
     * "true" or "false", plain ints in decimal, and the two colors as hex. The serializer must be
     * at a point where an element may start.
     */
    public void writeXml(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "buttons");
        serializer.attribute(null, "visible", String.valueOf(visible));
        serializer.attribute(null, "shape", "" + shape);
        serializer.attribute(null, "background", HexUtil.intToHex(background, true));
        serializer.attribute(null, "image", "" + image);
        serializer.attribute(null, "text", text);
        serializer.attribute(null, "textSize", "" + textSize);
        serializer.attribute(null, "textColor", HexUtil.intToHex(textColor, true));
        serializer.attribute(null, "textBold", String.valueOf(textBold));
        serializer.attribute(null, "textItalic", String.valueOf(textItalic));
        serializer.endTag(null, "buttons");
    }

    /**
     * Every setter returns true only when the stored value really changed, so a caller can skip
     * redraws and dirty marking on a no-op. The shape must stay within 0 to 5, because GamePadCell
     * uses it as an index into the six-entry GamePadDrawables arrays.
     */
    public boolean setShape(int value) {
        if (value == shape) {
            return false;
        }
        shape = value;
        return true;
    }

    /**
     * Null is turned into the empty string before the comparison, so `text` never becomes null.
     * The comparison uses `equals`, so an equal but distinct string reports no change.
     */
    public boolean setText(String value) {
        if (value == null) {
            value = "";
        }
        if (value.equals(text)) {
            return false;
        }
        text = value;
        return true;
    }

    public boolean setBackground(int value) {
        if (value == background) {
            return false;
        }
        background = value;
        return true;
    }

    public boolean setVisible(boolean value) {
        if (value == visible) {
            return false;
        }
        visible = value;
        return true;
    }

    /**
     * GamePadCell treats 0 as no image. A positive value n selects entry n-1 of the int range
     * options.
     */
    public boolean setImage(int value) {
        if (value == image) {
            return false;
        }
        image = value;
        return true;
    }

    public boolean setTextBold(boolean value) {
        if (value == textBold) {
            return false;
        }
        textBold = value;
        return true;
    }

    /**
     * The size is stored unscaled; GamePadCell scales it with ScreenScaler and its own text scale.
     */
    public boolean setTextSize(int value) {
        if (value == textSize) {
            return false;
        }
        textSize = value;
        return true;
    }

    public boolean setTextItalic(boolean value) {
        if (value == textItalic) {
            return false;
        }
        textItalic = value;
        return true;
    }

    public boolean setTextColor(int value) {
        if (value == textColor) {
            return false;
        }
        textColor = value;
        return true;
    }

    public boolean getVisible() {
        return visible;
    }

    public int getShape() {
        return shape;
    }

    public int getBackground() {
        return background;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean getTextBold() {
        return textBold;
    }

    public boolean getTextItalic() {
        return textItalic;
    }
}
