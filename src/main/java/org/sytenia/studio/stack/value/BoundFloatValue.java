/*
 * Float value whose number can also come from a selector of named options. select and name lookups
 * set both the selector's pick and the number, while a direct fill clears the pick so the two
 * cannot disagree. Text, index, count and options read from the selector, falling back to the
 * number when nothing is picked. XML stores the picked option's name or, with no pick, the number
 * as text, and reading tries a number first, then a name.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.blocks.CountedBlock;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.selection.FloatSelector;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class BoundFloatValue extends FloatValue implements Adjustable {
   private final FloatSelector source;

   protected BoundFloatValue(final int hexTitleId, final int titleTextId, final FloatSelector selector, final int index) {
      super(hexTitleId, titleTextId);
      this.source = selector;
      this.select(index);
   }

   protected BoundFloatValue(final BoundFloatValue other) {
      super((FloatValue) other);
      // The selector is obtained through its copy method rather than shared, unlike the title
      // data.
      this.source = other.source.copy();
   }

   private boolean setFromText(final String name) {
      if (this.source.selectByName(name)) {
         // Calls FloatValue.fill directly, skipping this class's override, which would clear the
         // selection just made.
         super.fill(this.source.getValue());
         return true;
      }
      return false;
   }

   @Override
   public String getText() {
      final Option opt = this.source.getSelected();
      return opt == null ? super.getText() : opt.getLabel();
   }

   @Override
   public OptionSource getSource() {
      return this.source.getSource();
   }

   @Override
   public boolean fill(final float value) {
      // Clearing first means a number set by hand leaves no stale option label, and getText then
      // shows the number.
      this.source.clearSelection();
      return super.fill(value);
   }

   @Override
   public boolean select(final int index) {
      if (this.source.selectIndex(index)) {
         super.fill(this.source.getValue());
         return true;
      }
      return false;
   }

   @Override
   public int getCount() {
      return this.source.getCount();
   }

   @Override
   public void readXml(final Context ctx, final XmlPullParser xml, final StackProject project, final BlockContainer container) {
      final String v = xml.getAttributeValue(null, "value");
      try {
         // A null or non-numeric attribute makes parseFloat throw, and the same text is then tried
         // as an option name; for example "2.5" fills 2.5, while a name that fails to parse goes
         // to selectByName.
         this.fill(Float.parseFloat(v));
      } catch (Exception ex) {
         this.setFromText(v);
      }
   }

   @Override
   public void writeXml(final XmlSerializer ser, final BlockContainer container) {
      try {
         final Option opt = this.source.getSelected();
         // Writes the option's name, not its label, so readXml can find it again through
         // selectByName.
         ser.attribute(null, "value", opt == null ? super.getText() : opt.getName());
      } catch (final IOException ex) {
         throw sneakyThrow(ex);
      }
   }

   @Override
   public CountedBlock toBlock() {
      return new CountedBlock(this);
   }

   @Override
   public Option getSelected() {
      return this.source.getSelected();
   }

   @Override
   public int getIndex() {
      return this.source.getIndex();
   }

   @Override
   public void validate() {
   }

   @Override
   public ArrayList getOptions() {
      return this.source.getItems();
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T) thrown;
   }
}
