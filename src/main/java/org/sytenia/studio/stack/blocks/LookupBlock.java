/*
 * Indexed block over a DataChoiceVariable whose chosen option is returned as an IntRangeOption.
 * IndexedBlock chooses the option from the definition or from attached data. This class only
 * narrows the definition and option types and supplies copyLookup for copyWith.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.Selectable;

public final class LookupBlock extends IndexedBlock {
    @Override
    public int reset() {
        return 19;
    }

    public LookupBlock copyLookup(Block newParent) {
        return new LookupBlock(this, newParent);
    }

    @Override
    public int getBlockType() {
        return 12;
    }

    public LookupBlock(DataChoiceVariable dataChoiceVariable) {
        super(dataChoiceVariable);
    }

    private LookupBlock(LookupBlock lookupBlock, Block block) {
        super(lookupBlock, block);
    }

    public DataChoiceVariable getLookupDefinition() {
        return (DataChoiceVariable) super.getSelectorDefinition();
    }

    public IntRangeOption getLookupOption() {
        // This goes to IndexedBlock's version through super. A null selection casts to null, while
        // any other type fails with ClassCastException.
        return (IntRangeOption) super.getOption();
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copyLookup(block);
    }

    @Override
    public Selectable getSelectorDefinition() {
        return getLookupDefinition();
    }

    @Override
    public Option getOption() {
        return getLookupOption();
    }
}
