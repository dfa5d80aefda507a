/*
 * Number block whose definition is a FloatValue, with block type 4. getNumberDefinition is routed
 * through getPropertyDefinition, and copyWith through copyProperty, so subclasses such as
 * CountedBlock can narrow both.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.BoundedVariable;
import org.sytenia.studio.stack.value.FloatValue;

public class PropertyBlock extends NumberBlock {
    @Override
    public int getBlockType() {
        return 4;
    }

    public PropertyBlock(FloatValue floatValue) {
        super(floatValue);
    }

    protected PropertyBlock(PropertyBlock propertyBlock, Block block) {
        super(propertyBlock, block);
    }

    public PropertyBlock copyProperty(Block block) {
        return new PropertyBlock(this, block);
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copyProperty(block);
    }

    public FloatValue getPropertyDefinition() {
        // super is needed here to avoid re-entering the override below.
        return (FloatValue) super.getNumberDefinition();
    }

    @Override
    public BoundedVariable getNumberDefinition() {
        return getPropertyDefinition();
    }
}
