/*
 * Simple block whose definition is a NumberSourceVariable. It answers getOption, getIndex and
 * getCount from that definition alone, so attached data leaves them unchanged, and getIndex and
 * getCount give the same value. copySimple points at copyNumberSource, so copies made through
 * SimpleBlock keep this type.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.NumberSourceVariable;
import org.sytenia.studio.stack.value.RangedNumberVariable;

public final class NumberSourceBlock extends SimpleBlock {
    @Override
    public int reset() {
        return 12;
    }

    public NumberSourceBlock copyNumberSource(Block block) {
        return new NumberSourceBlock(this, block);
    }

    @Override
    public int getBlockType() {
        return 3;
    }

    public NumberSourceVariable getTimerDefinition() {
        // This calls SimpleBlock's getter through super; calling getSimpleDefinition would come
        // back to the override below.
        return (NumberSourceVariable) super.getSimpleDefinition();
    }

    public NumberSourceBlock(NumberSourceVariable numberSourceVariable) {
        super(numberSourceVariable);
    }

    private NumberSourceBlock(NumberSourceBlock numberSourceBlock, Block block) {
        super(numberSourceBlock, block);
    }

    @Override
    public SimpleBlock copySimple(Block block) {
        return copyNumberSource(block);
    }

    @Override
    public RangedNumberVariable getSimpleDefinition() {
        return getTimerDefinition();
    }

    @Override
    public Option getOption() {
        return getTimerDefinition().getSelected();
    }

    @Override
    public int getIndex() {
        return getTimerDefinition().getIndex();
    }

    @Override
    public int getCount() {
        return getTimerDefinition().getIndex();
    }
}
