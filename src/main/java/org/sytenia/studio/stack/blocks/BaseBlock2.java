/*
 * Abstract root whose copyWith returns the same instance unless a subclass, such as ArrayBlock,
 * overrides it.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;

public abstract class BaseBlock2 {

    protected BaseBlock2() {
    }

    protected BaseBlock2(BaseBlock2 baseBlock2) {
    }

    public abstract int reset();

    public BaseBlock2 copyWith(Block block) {
        return this;
    }
}
