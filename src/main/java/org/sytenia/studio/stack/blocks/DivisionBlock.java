/*
 * Block that yields a row and column pair. The pair comes from its PositionValue definition when
 * no data is attached. Otherwise it comes from splitting the data's integer by the column count of
 * the current project's gamepad. getQuotient gives the row part and getRemainder the column part,
 * and both are computed on each call.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.value.PositionValue;
import org.sytenia.studio.stack.value.Value;

public final class DivisionBlock extends BaseBlock {
    @Override
    public int reset() {
        return 23;
    }

    public DivisionBlock copyTyped(Block block) {
        return new DivisionBlock(this, block);
    }

    @Override
    public int getBlockType() {
        return 16;
    }

    public DivisionBlock(PositionValue positionValue) {
        super(positionValue);
    }

    protected DivisionBlock(DivisionBlock divisionBlock, Block block) {
        super(divisionBlock, block);
    }

    public PositionValue getDivisionDefinition() {
        return (PositionValue) super.getDefinition();
    }

    public int getQuotient() {
        int i;
        DataBlock data = getData();
        if (data == null) {
            i = getDivisionDefinition().getRow();
        } else {
            StackProject current = StackProject.current();
            // For example, with 4 columns a value of 10 gives 2. With no current project the
            // result is 0, and a column count of 0 throws ArithmeticException.
            i = current == null ? 0 : data.intValue() / current.getGamepad().getColumns();
        }
        return i;
    }

    public int getRemainder() {
        int i;
        DataBlock data = getData();
        if (data == null) {
            i = getDivisionDefinition().getColumn();
        } else {
            StackProject current = StackProject.current();
            // With the same 4 columns, 10 gives 2 here, placing it at row 2, column 2.
            i = current == null ? 0 : data.intValue() % current.getGamepad().getColumns();
        }
        return i;
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copyTyped(block);
    }

    @Override
    public Value getDefinition() {
        return getDivisionDefinition();
    }
}
