/*
 * A block whose definition is always read as a MatrixVariable: it narrows BaseBlock's definition
 * getter to that type by casting, exposes the matrix as int[][] and copies itself through the
 * private constructor that pairs this block with another Block.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.MatrixVariable;
import org.sytenia.studio.stack.value.Value;

public final class ArrayBlock extends BaseBlock {
    public ArrayBlock(MatrixVariable matrixVariable) {
        super(matrixVariable);
    }

    private ArrayBlock(ArrayBlock arrayBlock, Block block) {
        super(arrayBlock, block);
    }

    @Override
    public int getBlockType() {
        return 15;
    }

    @Override
    public int reset() {
        return 22;
    }

    public MatrixVariable getData4() {
        return (MatrixVariable) super.getDefinition();
    }

    public int[][] getValues() {
        return getData4().getMatrix();
    }

    @Override
    public Value getDefinition() {
        return getData4();
    }

    public ArrayBlock copy(Block block) {
        return new ArrayBlock(this, block);
    }

    @Override
    public BaseBlock2 copyWith(Block block) {
        return copy(block);
    }
}
