/*
 * Block whose definition is a TextVariable, with type 7 and reset code 13. Copies go through
 * copyLoop, which subclasses such as WhileBlock override so that copyWith returns their own type.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.TextVariable;
import org.sytenia.studio.stack.value.Value;

public class LoopBlock extends BaseBlock {
    @Override
    public int reset() {
        return 13;
    }

    @Override
    public int getBlockType() {
        return 7;
    }

    public LoopBlock(TextVariable text) {
        super(text);
    }

    /**
     * Protected so a subclass copy constructor can reach BaseBlock's copy logic.
     */
    protected LoopBlock(LoopBlock loopBlock, Block block) {
        super(loopBlock, block);
    }

    public TextVariable getLoopDefinition() {
        return (TextVariable) super.getDefinition();
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copyLoop(block);
    }

    public LoopBlock copyLoop(Block block) {
        return new LoopBlock(this, block);
    }

    @Override
    public Value getDefinition() {
        return getLoopDefinition();
    }
}
