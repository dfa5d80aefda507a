/*
 * A data collection whose items are QueueStorage objects. createData supplies new queues, getData
 * narrows the inherited lookup to that type, and the other overrides supply the XML tag "queues"
 * and the icons.
 */
package org.sytenia.studio.stack;

import school.hamster.android.stack.R;

public final class QueueCategory extends DataCollection {
   @Override
   public DataStore getData(String name) {
      return getQueue(name);
   }

   public QueueStorage getQueue(String name) {
      return (QueueStorage)super.getData(name);
   }

   @Override
   protected DataStore createData() {
      return newQueue();
   }

   @Override
   protected String getTagName() {
      return "queues";
   }

   @Override
   protected int getIconResId() {
      return R.drawable.ic_block_queue;
   }

   @Override
   protected int getMenuIconResId() {
      return R.drawable.ic_menu_queue;
   }

   protected QueueStorage newQueue() {
      return new QueueStorage();
   }
}
