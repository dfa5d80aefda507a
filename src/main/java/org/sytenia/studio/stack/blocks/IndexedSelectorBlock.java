/*
 * Selector block narrowed to a MenuChoiceValue definition, with its own reset code and copy
 * method. Its block type and selection logic come from SelectorBlock and IndexedBlock.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.MenuChoiceValue;

public final class IndexedSelectorBlock extends SelectorBlock {
    @Override
    public int reset() {
        return 16;
    }

    @Override
    public SelectorBlock copyTyped(Block block) {
        return copyIndexedSelector(block);
    }

    public IndexedSelectorBlock(MenuChoiceValue menuChoiceValue) {
        super(menuChoiceValue);
    }

    private IndexedSelectorBlock(IndexedSelectorBlock indexedSelectorBlock, Block block) {
        super(indexedSelectorBlock, block);
    }

    @Override
    public ArrayChoiceValue getTextDefinition() {
        return getIndexDefinition();
    }

    public IndexedSelectorBlock copyIndexedSelector(Block block) {
        return new IndexedSelectorBlock(this, block);
    }

    public MenuChoiceValue getIndexDefinition() {
        // This reads through super so it does not re-enter the getTextDefinition override above,
        // which would recurse.
        return (MenuChoiceValue) super.getTextDefinition();
    }
}
