/*
 * Block whose definition is a BooleanValue and whose handler is read as a BooleanDataHandler, so
 * isTrue gives a real answer instead of the base false. The typed getters cast the base results,
 * and the overrides route the base getters through them. Because BaseBlock's getText and format
 * also call getHandler, any attached data must be a BooleanDataHandler, or those calls throw
 * ClassCastException.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.BooleanDataBlock;
import org.sytenia.studio.stack.block.BooleanDataHandler;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.value.BooleanValue;
import org.sytenia.studio.stack.value.Value;

public final class BooleanBlock extends BaseBlock {
    @Override
    public int reset() {
        return 10;
    }

    public BooleanBlock copyTyped(Block block) {
        return new BooleanBlock(this, block);
    }

    @Override
    public int getBlockType() {
        return 1;
    }

    public BooleanBlock(BooleanValue booleanValue) {
        super(booleanValue);
    }

    protected BooleanBlock(BooleanBlock booleanBlock, Block block) {
        super(booleanBlock, block);
    }

    public BooleanDataHandler getBooleanHandler() {
        // This must call super: calling getHandler here would dispatch to the override below and
        // recurse without end.
        return (BooleanDataHandler) super.getHandler();
    }

    @Override
    public boolean isTrue() {
        return getBooleanHandler().toBoolean();
    }

    @Override
    public DataHandler getHandler() {
        return getBooleanHandler();
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copyTyped(block);
    }

    public BooleanValue getBooleanDefinition() {
        return (BooleanValue) super.getDefinition();
    }

    public BooleanDataBlock getBooleanData() {
        return (BooleanDataBlock) super.getData();
    }

    @Override
    public DataBlock getData() {
        return getBooleanData();
    }

    @Override
    public Value getDefinition() {
        return getBooleanDefinition();
    }
}
