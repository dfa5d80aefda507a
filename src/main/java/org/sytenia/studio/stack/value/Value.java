/*
 * Data handler that can be copied, reset and turned into a block.
 */
package org.sytenia.studio.stack.value;

import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.blocks.BaseBlock;

public interface Value extends DataHandler {
   BaseBlock toBlock();

   Value copy();

   void reset();
}
