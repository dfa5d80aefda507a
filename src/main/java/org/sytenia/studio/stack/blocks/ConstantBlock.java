/*
 * Block holding one integer fixed at construction, with reset code 1 unless a subclass overrides
 * it.
 */
package org.sytenia.studio.stack.blocks;

public class ConstantBlock extends BaseBlock2 {
    private final int value;

    @Override
    public int reset() {
        return 1;
    }

    public int getValue() {
        return this.value;
    }

    public ConstantBlock(int i) {
        this.value = i;
    }
}
