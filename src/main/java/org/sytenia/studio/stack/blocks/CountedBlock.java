/*
 * Property block whose definition is a BoundFloatValue. It answers getOption, getIndex and
 * getCount straight from the definition, so attached data does not change them, and getCount
 * returns the same index as getIndex. copyProperty is routed to copyTyped, so copies made through
 * PropertyBlock or copyWith stay CountedBlocks.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.BoundFloatValue;
import org.sytenia.studio.stack.value.FloatValue;

public final class CountedBlock extends PropertyBlock {
    @Override
    public int reset() {
        return 12;
    }

    @Override
    public PropertyBlock copyProperty(Block block) {
        return copyTyped(block);
    }

    @Override
    public int getBlockType() {
        return 5;
    }

    @Override
    public FloatValue getPropertyDefinition() {
        return getCountDefinition();
    }

    public CountedBlock(BoundFloatValue boundFloatValue) {
        super(boundFloatValue);
    }

    private CountedBlock(CountedBlock countedBlock, Block block) {
        super(countedBlock, block);
    }

    public CountedBlock copyTyped(Block block) {
        return new CountedBlock(this, block);
    }

    public BoundFloatValue getCountDefinition() {
        // This calls the PropertyBlock version through super; calling getPropertyDefinition here
        // would return to the override above and never end.
        return (BoundFloatValue) super.getPropertyDefinition();
    }

    @Override
    public Option getOption() {
        return getCountDefinition().getSelected();
    }

    @Override
    public int getIndex() {
        return getCountDefinition().getIndex();
    }

    @Override
    public int getCount() {
        return getCountDefinition().getIndex();
    }
}
