/*
 * Base for blocks identified by an int code and a limit set by each subclass, with reset code 4
 * unless overridden.
 */
package org.sytenia.studio.stack.blocks;

public abstract class NumberedBlock extends BaseBlock2 {
    private final int code;

    public abstract int getLimit();

    protected NumberedBlock(int i) {
        this.code = i;
    }

    @Override
    public int reset() {
        return 4;
    }

    public int getCode() {
        return this.code;
    }
}
