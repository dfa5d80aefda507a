package org.sytenia.studio.stack.blocks;

/**
 * Holds no state of its own; only the reset code sets it apart.
 */
public final class EmptyBlock extends BlockPart {
    @Override
    public int reset() {
        return 2;
    }
}
