/*
 * Block that picks an IntRangeOption from a ChoiceVariable. It uses the definition's own selection
 * when no data is attached and the data's integer otherwise. getTableItem makes that choice and
 * getOption returns it. getIndex and getText apply the same indexFor rule, while getCount always
 * returns the definition's selected index. The selection logic matches IndexedBlock's but works
 * over ChoiceVariable, whose index methods are getSelectedIndex and getSelectedItem.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.ChoiceVariable;
import org.sytenia.studio.stack.value.Value;

public final class IndexedDataBlock extends BaseBlock {
    // an attached value is 1-based and wraps around the available options
    private int indexFor(ChoiceVariable choiceVariable, DataBlock dataBlock) {
        // With 5 options, a value of 7 gives (7 - 1) % 5 = 1, the second option.
        return (dataBlock.intValue() - 1) % choiceVariable.getCount();
    }

    @Override
    public int reset() {
        return 18;
    }

    public IndexedDataBlock copyIndexedData(Block block) {
        return new IndexedDataBlock(this, block);
    }

    @Override
    public int getBlockType() {
        return 11;
    }

    public IndexedDataBlock(ChoiceVariable choiceVariable) {
        super(choiceVariable);
    }

    /**
     * Private, so copies are made only through copyIndexedData and copyWith.
     */
    private IndexedDataBlock(IndexedDataBlock indexedDataBlock, Block block) {
        super(indexedDataBlock, block);
    }

    public ChoiceVariable getTableDefinition() {
        return (ChoiceVariable) super.getDefinition();
    }

    public IntRangeOption getTableItem() {
        ChoiceVariable tableDefinition = getTableDefinition();
        DataBlock data = getData();
        return data == null ? tableDefinition.getSelectedItem() : (IntRangeOption) tableDefinition.getOptions().get(indexFor(tableDefinition, data));
    }

    @Override
    public Value getDefinition() {
        return getTableDefinition();
    }

    @Override
    public Option getOption() {
        return getTableItem();
    }

    @Override
    public int getIndex() {
        ChoiceVariable tableDefinition = getTableDefinition();
        DataBlock data = getData();
        return data == null ? tableDefinition.getSelectedIndex() : indexFor(tableDefinition, data);
    }

    @Override
    public int getCount() {
        return getTableDefinition().getSelectedIndex();
    }

    @Override
    public String getText() {
        ChoiceVariable tableDefinition = getTableDefinition();
        DataBlock data = getData();
        // The option at the computed index must be an IntRangeOption, or the cast throws
        // ClassCastException.
        return data == null ? tableDefinition.getText() : ((IntRangeOption) tableDefinition.getOptions().get(indexFor(tableDefinition, data))).getLabel();
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copyIndexedData(block);
    }
}
