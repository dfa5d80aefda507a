/*
 * Simple block whose definition is a ScaleValue, with block type 6 and an inherited reset code. It
 * narrows getSimpleDefinition to the ScaleValue and points copySimple at copyText, so copies keep
 * this type.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.value.ScaleValue;

public final class TextBlock extends SimpleBlock {
    @Override
    public int getBlockType() {
        return 6;
    }

    public TextBlock(ScaleValue scaleValue) {
        super(scaleValue);
    }

    private TextBlock(TextBlock textBlock, Block block) {
        super(textBlock, block);
    }

    public TextBlock copyText(Block block) {
        return new TextBlock(this, block);
    }

    public ScaleValue getNumericDefinition() {
        // This goes to SimpleBlock through super, since the override below calls this method.
        return (ScaleValue) super.getSimpleDefinition();
    }

    @Override
    public SimpleBlock copySimple(Block block) {
        return copyText(block);
    }

    @Override
    public RangedNumberVariable getSimpleDefinition() {
        return getNumericDefinition();
    }
}
