/*
 * A data collection whose items are StackStorage objects. createData supplies new stacks, getData
 * narrows the inherited lookup to that type, and the other overrides supply the XML tag "stacks"
 * and the icons.
 */
package org.sytenia.studio.stack;

import school.hamster.android.stack.R;

public final class StackCategory extends DataCollection {
   @Override
   public DataStore getData(String name) {
      return getStack(name);
   }

   public StackStorage getStack(String name) {
      return (StackStorage)super.getData(name);
   }

   @Override
   protected DataStore createData() {
      return newStack();
   }

   @Override
   protected String getTagName() {
      return "stacks";
   }

   @Override
   protected int getIconResId() {
      return R.drawable.ic_block_stack;
   }

   @Override
   protected int getMenuIconResId() {
      return R.drawable.ic_menu_stack;
   }

   protected StackStorage newStack() {
      return new StackStorage();
   }
}
