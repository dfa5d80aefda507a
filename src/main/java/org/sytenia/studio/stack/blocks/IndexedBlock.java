/*
 * Abstract base for blocks whose definition is a Selectable list of options. Without data, the
 * option, index and text come from the definition's own selection. With data, the data's integer
 * picks the option through indexFor. getCount returns the definition's index whether or not data
 * is attached.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.Selectable;
import org.sytenia.studio.stack.value.Value;

public abstract class IndexedBlock extends BaseBlock {
    // an attached value is 1-based and wraps around the available options
    private int indexFor(Selectable selectable, DataBlock dataBlock) {
        // With 3 options, a value of 1 gives index 0 and a value of 4 wraps to 0. A value of 0 or
        // below gives a negative remainder in Java, and a count of 0 throws ArithmeticException.
        return (dataBlock.intValue() - 1) % selectable.getCount();
    }

    protected IndexedBlock(Selectable selectable) {
        super(selectable);
    }

    protected IndexedBlock(IndexedBlock indexedBlock, Block block) {
        super(indexedBlock, block);
    }

    public Selectable getSelectorDefinition() {
        return (Selectable) super.getDefinition();
    }

    @Override
    public Value getDefinition() {
        return getSelectorDefinition();
    }

    @Override
    public Option getOption() {
        Selectable selectorDefinition = getSelectorDefinition();
        DataBlock data = getData();
        return data == null ? selectorDefinition.getSelected() : (Option) selectorDefinition.getOptions().get(indexFor(selectorDefinition, data));
    }

    @Override
    public int getIndex() {
        Selectable selectorDefinition = getSelectorDefinition();
        DataBlock data = getData();
        return data == null ? selectorDefinition.getIndex() : indexFor(selectorDefinition, data);
    }

    @Override
    public int getCount() {
        return getSelectorDefinition().getIndex();
    }

    @Override
    public void validate() {
        // This delegates to the definition only; the attached data is not checked.
        getSelectorDefinition().validate();
    }

    @Override
    public String getText() {
        Selectable selectorDefinition = getSelectorDefinition();
        DataBlock data = getData();
        return data == null ? selectorDefinition.getText() : ((Option) selectorDefinition.getOptions().get(indexFor(selectorDefinition, data))).getLabel();
    }
}
