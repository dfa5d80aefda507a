/*
 * Reads and writes one backdrop as a "backdrops" XML element with its name and a "selected" flag.
 * The flag maps onto the visible state, which the owning stage uses to pick its current backdrop.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class Backdrop extends StackElementBase {
   public void readXml(Context context, XmlPullParser reader, StackProject project) {
      this.setName(reader.getAttributeValue(null, "name"));
      this.setVisible(XmlAttributes.readBoolean(reader, "selected", false));
   }

   public void writeXml(XmlSerializer serializer) throws IOException {
      serializer.startTag(null, "backdrops");
      serializer.attribute(null, "name", this.getName());
      // The flag is written only when true, and readXml defaults it to false, so a missing
      // attribute reads back as not visible.
      if (this.isVisible()) {
         serializer.attribute(null, "selected", String.valueOf(true));
      }

      serializer.endTag(null, "backdrops");
   }
}
