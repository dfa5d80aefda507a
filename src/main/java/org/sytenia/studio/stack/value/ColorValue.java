/*
 * Holds an RGB color as three channel numbers, each clamped to 0..255, plus the packed opaque int
 * and cached text derived from them. setColor is the only method that changes these fields after
 * construction, so the strings, the packed color and the channels stay in step; setRgb unpacks an
 * int and hands it to setColor. XML stores the three channels as separate attributes, using the
 * cached strings.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import java.io.IOException;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.blocks.ColorBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class ColorValue extends BaseValue {
   private String blueText;
   private int blue;
   private int rgb;
   private int green;
   private String text;
   private int red;
   private String greenText;
   private String redText;

   public ColorValue(final int titleId, final int r, final int g, final int b) {
      super(titleId);
      this.setColor(r, g, b);
   }

   private ColorValue(final ColorValue other) {
      super((BaseValue) other);
      this.red = other.red;
      this.green = other.green;
      this.blue = other.blue;
      this.rgb = other.rgb;
      this.redText = other.redText;
      this.greenText = other.greenText;
      this.blueText = other.blueText;
      this.text = other.text;
   }

   public ColorValue(final TitleResolver titleProvider, final int r, final int g, final int b) {
      super(titleProvider);
      this.setColor(r, g, b);
   }

   @Override
   public String getText() {
      return this.text;
   }

   @Override
   public String formatText(final SyntaxGenerator gen) {
      return getText();
   }

   @Override
   public ColorValue copy() {
      return new ColorValue(this);
   }

   public boolean setRgb(final int color) {
      // Alpha bits are dropped: 0x80FF8000 gives r 255, g 128, b 0.
      final int r = (color >> 16) & 0xFF;
      final int g = (color >> 8) & 0xFF;
      final int b = color & 0xFF;
      return this.setColor(r, g, b);
   }

   /**
    * Out-of-range channels are clamped rather than rejected, so (300, -5, 128) becomes (255, 0,
    * 128).
    */
   public boolean setColor(int r, int g, int b) {
      final int or = this.red;
      final int og = this.green;
      final int ob = this.blue;
      if (r < 0) {
         r = 0;
      } else if (r > 255) {
         r = 255;
      }

      if (g < 0) {
         g = 0;
      } else if (g > 255) {
         g = 255;
      }

      if (b < 0) {
         b = 0;
      } else if (b > 255) {
         b = 255;
      }

      this.red = r;
      this.green = g;
      this.blue = b;
      // Alpha is forced to full, so (255, 128, 0) packs to 0xFFFF8000.
      this.rgb = 0xFF000000 | (r << 16) | (g << 8) | b;
      this.redText = String.valueOf(this.red);
      this.greenText = String.valueOf(this.green);
      this.blueText = String.valueOf(this.blue);
      // The text reads like "255, 128, 0".
      this.text = this.redText + ", " + this.greenText + ", " + this.blueText;
      // Compares the clamped channels with the old ones, so a request that clamps to the current
      // color reports no change.
      return or != r || og != g || ob != b;
   }

   public ColorBlock toBlock() {
      return new ColorBlock(this);
   }

   @Override
   public void readXml(final Context ctx, final XmlPullParser xml, final StackProject project, final BlockContainer container) {
      // Each missing channel falls back to 0, and readings outside 0..255 are clamped by setColor.
      final int r = XmlAttributes.readInt(xml, "red", 0);
      final int g = XmlAttributes.readInt(xml, "green", 0);
      final int b = XmlAttributes.readInt(xml, "blue", 0);
      this.setColor(r, g, b);
   }

   @Override
   public void writeXml(final XmlSerializer ser, final BlockContainer container) {
      try {
         ser.attribute(null, "red", this.redText);
         ser.attribute(null, "green", this.greenText);
         ser.attribute(null, "blue", this.blueText);
      } catch (final IOException ex) {
         throw sneakyThrow(ex);
      }
   }

   public int getRgb() {
      return this.rgb;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T) thrown;
   }
}
