/*
 * Base for values picked from a list of options, keeping the picked option and its position
 * together while subclasses supply the list through getOptions. Selection works by position or by
 * option name, with range and null checks before anything changes. XML stores only the picked
 * option's name, so reading back depends on the list holding an option of that name. validate
 * repairs the pick after the list changes.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.Option;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class ChoiceValue implements Selectable {
   /**
    * -1 means nothing has been picked yet.
    */
   private int index = -1;
   private final OptionSource source;
   /**
    * Kept as the object itself so validate can tell whether it is still in the list.
    */
   private Option selected;

   protected ChoiceValue(final OptionSource src) {
      this.source = src;
   }

   protected ChoiceValue(final ChoiceValue other) {
      this.source = other.source;
      this.selected = other.selected;
      this.index = other.index;
   }

   private boolean selectFromList(final ArrayList values, final int i) {
      final int old = this.index;
      this.selected = (Option) values.get(i);
      this.index = i;
      // Reports a change by position only: picking the same index again returns false, even if the
      // option stored there has changed.
      return old != i;
   }

   @Override
   public String getText() {
      final Option sel = getSelected();
      return sel == null ? "" : sel.getLabel();
   }

   @Override
   public String formatText(final SyntaxGenerator gen) {
      return getText();
   }

   @Override
   public OptionSource getSource() {
      return source;
   }

   @Override
   public boolean select(final int i) {
      final ArrayList values = getOptions();
      // A null list or an index outside it returns false and keeps the current pick.
      if (values == null || i < 0 || i >= values.size()) {
         return false;
      }
      return selectFromList(values, i);
   }

   public boolean selectByValue(final String key) {
      if (key == null) {
         return false;
      }
      final ArrayList values = getOptions();
      if (values == null) {
         return false;
      }
      final int size = values.size();
      for (int i = 0; i < size; ++i) {
         // Matches on name, not label; when names repeat, the first match wins.
         if (key.equals(((Option) values.get(i)).getName())) {
            return selectFromList(values, i);
         }
      }
      return false;
   }

   @Override
   public int getCount() {
      return this.getOptions().size();
   }

   @Override
   public void readXml(final Context ctx, final XmlPullParser xml, final StackProject project, final BlockContainer container) {
      // A missing attribute gives null, which selectByValue rejects, leaving the pick unchanged.
      selectByValue(xml.getAttributeValue(null, "value"));
   }

   @Override
   public void writeXml(final XmlSerializer ser, final BlockContainer container) {
      try {
         final Option sel = getSelected();
         ser.attribute(null, "value", sel == null ? "" : sel.getName());
      } catch (final IOException ex) {
         throw sneakyThrow(ex);
      }
   }

   @Override
   public Option getSelected() {
      return this.selected;
   }

   @Override
   public int getIndex() {
      return this.index;
   }

   @Override
   public void validate() {
      final ArrayList values = getOptions();
      if (values != null) {
         // If the selected option is no longer in the list, fall back one position, capped at the
         // last option: index 3
         // selects 2, while 0 or -1 selects 0. On an empty list select(0) fails and the old
         // selection stays.
         final int i = this.selected == null ? -1 : values.indexOf(this.selected);
         if (i < 0) {
            int s = Math.min(this.index - 1, values.size() - 1);
            if (s < 0) {
               s = 0;
            }
            select(s);
         }
      }
   }

   @Override
   public void reset() {
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T) thrown;
   }
}
