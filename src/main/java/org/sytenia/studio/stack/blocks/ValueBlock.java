/*
 * Constant block that keeps the integer but reports reset code 3.
 */
package org.sytenia.studio.stack.blocks;

public final class ValueBlock extends ConstantBlock {
    @Override
    public int reset() {
        return 3;
    }

    public ValueBlock(int i) {
        super(i);
    }
}
