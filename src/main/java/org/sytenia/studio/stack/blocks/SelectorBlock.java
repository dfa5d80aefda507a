/*
 * Indexed block whose options come from an ArrayChoiceValue, with type 9 and reset code 15. The
 * selector definition is read through getTextDefinition and copies are made through copyTyped;
 * IndexedSelectorBlock overrides both of these.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.Selectable;

public class SelectorBlock extends IndexedBlock {
    @Override
    public int reset() {
        return 15;
    }

    public SelectorBlock copyTyped(Block block) {
        return new SelectorBlock(this, block);
    }

    @Override
    public int getBlockType() {
        return 9;
    }

    public SelectorBlock(ArrayChoiceValue arrayChoiceValue) {
        super(arrayChoiceValue);
    }

    protected SelectorBlock(SelectorBlock selectorBlock, Block block) {
        super(selectorBlock, block);
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copyTyped(block);
    }

    public ArrayChoiceValue getTextDefinition() {
        // This must use super, because getSelectorDefinition is overridden below to call this
        // method.
        return (ArrayChoiceValue) super.getSelectorDefinition();
    }

    @Override
    public Selectable getSelectorDefinition() {
        return getTextDefinition();
    }
}
