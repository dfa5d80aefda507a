/*
 * A brick block that stops the connected AlbertUoHardware, if one is found, when the stack passes
 * over it, and then lets execution move on in the same call. It takes no parameters, so its text
 * comes from a hardware format with no arguments.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;

import school.hamster.android.stack.R;

public final class StopBlock extends UoAlbertBrickBlock {
    private static final int[] blockIds = {R.string.block_stop};

    public StopBlock(Context context) {
        super(context, 3, blockIds);
    }

    private StopBlock(StopBlock origin) {
        super(origin);
    }

    @Override
    public final Block copy() {
        return copyBlock();
    }

    @Override
    public final String formatText(SyntaxGenerator gen) {
        return gen.formatHardware(34144305, this);
    }

    @Override
    public final boolean canLeave(StackController ctrl) {
        // A missing device is not an error: the block simply finishes without acting.
        final AlbertUoHardware hardware = getHardware();
        if (hardware != null) {
            hardware.stop();
        }
        return true;
    }

    public StopBlock copyBlock() {
        return new StopBlock(this);
    }
}
