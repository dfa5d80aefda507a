/*
 * Numbered block with code 0 and limit 20; its protected constructor keeps creation inside this
 * package.
 */
package org.sytenia.studio.stack.blocks;

public final class CounterBlock extends NumberedBlock {
    private int value;

    @Override
    public int getLimit() {
        return 20;
    }

    public int getValue() {
        return this.value;
    }

    protected CounterBlock() {
        super(0);
    }
}
