/*
 * Block whose colour comes from its ColorValue definition or, when data is attached, from the
 * data's integer taken as a hue. getColor is the only colour computation, and copies go through
 * copyTyped because the copy constructor is private.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.value.ColorValue;
import org.sytenia.studio.stack.value.Value;

public final class ColorBlock extends BaseBlock {
    @Override
    public int reset() {
        return 20;
    }

    public ColorBlock copyTyped(Block block) {
        return new ColorBlock(this, block);
    }

    @Override
    public int getBlockType() {
        return 13;
    }

    public ColorBlock(ColorValue colorValue) {
        super(colorValue);
    }

    private ColorBlock(ColorBlock colorBlock, Block block) {
        super(colorBlock, block);
    }

    public ColorValue getColorDefinition() {
        return (ColorValue) super.getDefinition();
    }

    public int getColor() {
        DataBlock data = getData();
        if (data == null) {
            return getColorDefinition().getRgb();
        }
        // the attached value picks a hue at full saturation and brightness, opaque
        return BlockColors.hsvToColor((data.intValue() - 1) % 360, 1.0f, 1.0f) | 0xff000000;
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copyTyped(block);
    }

    @Override
    public Value getDefinition() {
        return getColorDefinition();
    }
}
