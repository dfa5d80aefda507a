/*
 * Block with no state that only reports reset code 2.
 */
package org.sytenia.studio.stack.blocks;

public final class EmptyBlock extends BaseBlock2 {
    @Override
    public int reset() {
        return 2;
    }
}
