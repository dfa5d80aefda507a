/*
 * Number block whose definition is a RangedNumberVariable, with block type 2. Its definition
 * getter and copyWith are routed through getSimpleDefinition and copySimple, which TextBlock and
 * NumberSourceBlock override to keep their own types.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.BoundedVariable;
import org.sytenia.studio.stack.value.RangedNumberVariable;

public class SimpleBlock extends NumberBlock {
    @Override
    public int getBlockType() {
        return 2;
    }

    public SimpleBlock(RangedNumberVariable rangedNumberVariable) {
        super(rangedNumberVariable);
    }

    protected SimpleBlock(SimpleBlock simpleBlock, Block block) {
        super(simpleBlock, block);
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copySimple(block);
    }

    public SimpleBlock copySimple(Block block) {
        return new SimpleBlock(this, block);
    }

    @Override
    public BoundedVariable getNumberDefinition() {
        return getSimpleDefinition();
    }

    public RangedNumberVariable getSimpleDefinition() {
        // This reaches NumberBlock's getter through super to avoid looping back into
        // getNumberDefinition above.
        return (RangedNumberVariable) super.getNumberDefinition();
    }
}
