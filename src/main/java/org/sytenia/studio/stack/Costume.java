/*
 * Stores a named costume's selection flag and pivot point, and reads and writes them as one
 * "costumes" XML element.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;

import org.sytenia.studio.stack.util.HexUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class Costume extends StackElementBase {

    private float pivotX;
    private float pivotY;
    private int defaultPivotX;
    private int defaultPivotY;

    public Costume() {}

    /**
     * Missing pivot attributes default to -1, and any negative value falls back to defaultPivotX
     * or defaultPivotY.
     */
    public void readFromXml(Context context, XmlPullParser xml, StackProject project) {
        setName(xml.getAttributeValue(null, "name"));
        setVisible(XmlAttributes.readBoolean(xml, "selected", false));
        float x = XmlAttributes.readFloat(xml, "pivotX", -1);
        float y = XmlAttributes.readFloat(xml, "pivotY", -1);
        pivotX = x < 0 ? defaultPivotX : x;
        pivotY = y < 0 ? defaultPivotY : y;
    }

    public void writeXml(XmlSerializer xml) throws IOException {
        xml.startTag(null, "costumes");
        xml.attribute(null, "name", getName());
        // "selected" is written only when visible, matching the false default used when reading.
        if (isVisible()) {
            xml.attribute(null, "selected", String.valueOf(true));
        }
        // Pivots go through HexUtil.floatToString.
        xml.attribute(null, "pivotX", HexUtil.floatToString(pivotX));
        xml.attribute(null, "pivotY", HexUtil.floatToString(pivotY));
        xml.endTag(null, "costumes");
    }

}
