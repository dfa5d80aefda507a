/*
 * Loop block whose definition is an IndexedValue, with type 8 and reset code 14. It narrows
 * getLoopDefinition and redirects copyLoop to copyTyped, so copies made through LoopBlock or
 * copyWith stay WhileBlocks.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.IndexedValue;
import org.sytenia.studio.stack.value.TextVariable;

public final class WhileBlock extends LoopBlock {
    @Override
    public int reset() {
        return 14;
    }

    public WhileBlock copyTyped(Block block) {
        return new WhileBlock(this, block);
    }

    @Override
    public int getBlockType() {
        return 8;
    }

    public WhileBlock(IndexedValue indexedValue) {
        super(indexedValue);
    }

    private WhileBlock(WhileBlock whileBlock, Block block) {
        super(whileBlock, block);
    }

    public IndexedValue getCounterDefinition() {
        // This calls LoopBlock's getter through super; the override below calls this method.
        return (IndexedValue) super.getLoopDefinition();
    }

    @Override
    public LoopBlock copyLoop(Block block) {
        return copyTyped(block);
    }

    @Override
    public TextVariable getLoopDefinition() {
        return getCounterDefinition();
    }
}
