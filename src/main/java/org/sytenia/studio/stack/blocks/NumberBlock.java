/*
 * Abstract block backed by a BoundedVariable definition. It narrows the inherited definition, data
 * block and handler getters to their number-specific types by casting the BaseBlock results.
 * Offset, fraction and availability come from the number handler, while getIntData and
 * getFloatData read the definition.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.block.NumberDataBlock;
import org.sytenia.studio.stack.block.NumberDataHandler;
import org.sytenia.studio.stack.value.BoundedVariable;
import org.sytenia.studio.stack.value.Value;

public abstract class NumberBlock extends BaseBlock {

    protected NumberBlock(BoundedVariable boundedVariable) {
        super(boundedVariable);
    }

    protected NumberBlock(NumberBlock numberBlock, Block block) {
        super(numberBlock, block);
    }

    @Override
    public int getOffset() {
        // The offset is the handler's integer view, while getIntData reads the definition instead.
        return getNumberHandler().toInt();
    }

    @Override
    public float getFraction() {
        return getNumberHandler().toFloat();
    }

    @Override
    public int reset() {
        return 11;
    }

    public boolean isAvailable() {
        return getNumberHandler().isNumeric();
    }

    public BoundedVariable getNumberDefinition() {
        return (BoundedVariable) super.getDefinition();
    }

    @Override
    public Value getDefinition() {
        return getNumberDefinition();
    }

    public float getFloatData() {
        return getNumberDefinition().toFloat();
    }

    public int getIntData() {
        return getNumberDefinition().toInt();
    }

    @Override
    public DataBlock getData() {
        return getNumberBlock();
    }

    public NumberDataBlock getNumberBlock() {
        // Both this cast and the handler cast assume BaseBlock holds number-specific objects for
        // this block; otherwise they throw ClassCastException.
        return (NumberDataBlock) super.getData();
    }

    @Override
    public DataHandler getHandler() {
        return getNumberHandler();
    }

    public NumberDataHandler getNumberHandler() {
        return (NumberDataHandler) super.getHandler();
    }
}
