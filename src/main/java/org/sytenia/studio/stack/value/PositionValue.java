/*
 * Holds a grid position as a zero-based row and column while showing and storing it one-based.
 * setPosition keeps the cached text in step with the numbers and reports whether either one
 * changed. readXml subtracts one and writeXml adds one, so saved files always hold one-based
 * numbers.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import java.io.IOException;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.blocks.DivisionBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class PositionValue extends BaseValue {
   private int column;
   private String text;
   private int row;

   public PositionValue(final int titleId, final int r, final int c) {
      super(titleId);
      this.text = "";
      this.setPosition(r, c);
   }

   protected PositionValue(final PositionValue other) {
      super((BaseValue) other);
      this.row = other.row;
      this.column = other.column;
      this.text = other.text;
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
   public PositionValue copy() {
      return new PositionValue(this);
   }

   public boolean setPosition(final int r, final int c) {
      final int or = this.row;
      final int oc = this.column;
      this.row = r;
      this.column = c;
      // Row 0, column 2 shows as "1, 3".
      this.text = String.valueOf(r + 1) + ", " + (c + 1);
      // No range check is done, so negative positions are stored as given.
      return or != r || oc != c;
   }

   public DivisionBlock toBlock() {
      return new DivisionBlock(this);
   }

   @Override
   public void readXml(final Context ctx, final XmlPullParser xml, final StackProject project, final BlockContainer container) {
      // A missing attribute defaults to 1, which becomes index 0 after the subtraction below; an
      // attribute of 3 becomes row index 2.
      final int r = XmlAttributes.readInt(xml, "row", 1);
      final int c = XmlAttributes.readInt(xml, "column", 1);
      this.setPosition(r - 1, c - 1);
   }

   @Override
   public void writeXml(final XmlSerializer ser, final BlockContainer container) {
      try {
         ser.attribute(null, "row", String.valueOf(1 + this.row));
         ser.attribute(null, "column", String.valueOf(1 + this.column));
      } catch (final IOException ex) {
         throw sneakyThrow(ex);
      }
   }

   public int getRow() {
      return this.row;
   }

   public int getColumn() {
      return this.column;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T) thrown;
   }
}
