/*
 * A named item that carries one arbitrary value and a visible flag, both plain fields with no
 * checks. reset is empty here.
 */
package org.sytenia.studio.stack;

public abstract class ValueItem extends NamedItem {
   private Object value;
   private boolean visible;

   protected ValueItem() {
   }

   public void reset() {
   }

   public void setValue(Object v) {
      value = v;
   }

   public Object getValue() {
      return value;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public boolean isVisible() {
      return visible;
   }
}
