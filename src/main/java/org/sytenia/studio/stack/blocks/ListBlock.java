/*
 * Indexed block over a DynamicChoiceValue whose chosen option is handed out as a RangeOption.
 * IndexedBlock does the selection, from the definition or from attached data. This class narrows
 * the types and supplies its own copy method.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.value.DynamicChoiceValue;
import org.sytenia.studio.stack.value.Selectable;

public final class ListBlock extends IndexedBlock {
    @Override
    public int reset() {
        return 21;
    }

    public ListBlock copyTyped(Block block) {
        return new ListBlock(this, block);
    }

    @Override
    public int getBlockType() {
        return 14;
    }

    public ListBlock(DynamicChoiceValue dynamicChoiceValue) {
        super(dynamicChoiceValue);
    }

    private ListBlock(ListBlock listBlock, Block block) {
        super(listBlock, block);
    }

    public DynamicChoiceValue getListDefinition() {
        return (DynamicChoiceValue) super.getSelectorDefinition();
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copyTyped(block);
    }

    public RangeOption getNumberedDefinition() {
        // This uses IndexedBlock's getOption through super, so each option it can pick must be a
        // RangeOption or the cast fails.
        return (RangeOption) super.getOption();
    }

    @Override
    public Selectable getSelectorDefinition() {
        return getListDefinition();
    }

    @Override
    public Option getOption() {
        return getNumberedDefinition();
    }
}
