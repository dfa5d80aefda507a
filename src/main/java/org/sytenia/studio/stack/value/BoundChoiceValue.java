/*
 * Float value bound to a selector that also remembers the option whose number equals the current
 * value, so a number set directly can still show an option label. getText prefers the selector's
 * own pick, then the remembered option, then the plain number.
 */
package org.sytenia.studio.stack.value;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.FloatOption;
import org.sytenia.studio.stack.selection.FloatSelection;

public final class BoundChoiceValue extends BoundFloatValue {
   /**
    * Updated by fill only, not by select, so it stays null until fill has run.
    */
   private FloatOption selected;

   public BoundChoiceValue(final int hexTitleId, final int titleTextId, final FloatSelection selector, final int index) {
      super(hexTitleId, titleTextId, selector, index);
   }

   private BoundChoiceValue(final BoundChoiceValue other) {
      super((BoundFloatValue) other);
      this.selected = other.selected;
   }

   /**
    * Returns the first option whose number equals the value, or null when the list is null or
    * nothing matches.
    */
   private FloatOption findOption(final float value) {
      final ArrayList options = getOptions();
      if (options == null) {
         return null;
      }
      final int size = options.size();
      for (int i = 0; i < size; ++i) {
         final FloatOption opt = (FloatOption) options.get(i);
         // Exact float equality: 0.5 matches an option of 0.5, while 0.50001 matches none.
         if (value == opt.getValue()) {
            return opt;
         }
      }
      return null;
   }

   @Override
   public String getText() {
      final FloatOption opt = this.getSelected();
      return opt == null ? (this.selected == null ? super.getText() : this.selected.getLabel()) : opt.getLabel();
   }

   @Override
   public boolean fill(final float value) {
      final boolean changed = super.fill(value);
      // Searches with the clamped value. The remembered option is refreshed even when fill
      // reports no change.
      this.selected = this.findOption(this.toFloat());
      return changed;
   }

   @Override
   public BoundChoiceValue copy() {
      return new BoundChoiceValue(this);
   }

   @Override
   public FloatOption getSelected() {
      return (FloatOption)super.getSelected();
   }
}
