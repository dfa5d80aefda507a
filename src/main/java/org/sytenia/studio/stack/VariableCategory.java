/*
 * A data collection whose items are VariableStorage objects. createData supplies new variables,
 * getData narrows the inherited lookup to that type, and the other overrides supply the XML tag
 * "variables" and the icons.
 */
package org.sytenia.studio.stack;

import school.hamster.android.stack.R;

public final class VariableCategory extends DataCollection {
   @Override
   public DataStore getData(String name) {
      return getVariable(name);
   }

   public VariableStorage getVariable(String name) {
      return (VariableStorage)super.getData(name);
   }

   @Override
   protected DataStore createData() {
      return newVariable();
   }

   @Override
   protected String getTagName() {
      return "variables";
   }

   @Override
   protected int getIconResId() {
      return R.drawable.ic_block_variable;
   }

   @Override
   protected int getMenuIconResId() {
      return R.drawable.ic_menu_variable;
   }

   protected VariableStorage newVariable() {
      return new VariableStorage();
   }
}
