/*
 * Block that vibrates the phone once for a fixed span and holds the stack until a tick count runs
 * out. onEnter takes and starts the vibrator. canLeave requests a 1000 ms vibration on its first
 * poll, then counts ticks up to totalTicks before cancelling. onExit releases the vibrator, and
 * cleanup resets the tick counter.
 */
package org.sytenia.studio.stack.block.hardware.phone;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.VibratorController;
import org.sytenia.studio.stack.util.Rounding;

import school.hamster.android.stack.R;

public final class VibrateBlock extends BasicBrickBlock {
    /**
     * Tick budget derived from one second by Rounding.roundTimes50; canLeave compares elapsedTicks
     * against it.
     */
    private static final int totalTicks = Rounding.roundTimes50(1);
    private static final int[] titleIds = { R.string.block_vibrate };

    private VibratorController vibrator;
    private int elapsedTicks;

    public VibrateBlock(Context context) {
        super(context, 3, titleIds);
        addIntParam(1, R.drawable.ic_category_title_phone);
    }

    private VibrateBlock(VibrateBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return generator.getTemplate(16777223);
    }

    @Override
    public void onEnter(StackController controller) {
        super.onEnter(controller);
        // The vibrator may be null, in which case canLeave lets the block finish immediately.
        vibrator = controller.getController().getVibrator();
        if (vibrator != null) {
            vibrator.start();
        }
    }

    @Override
    public boolean canLeave(StackController controller) {
        boolean result = true;

        VibratorController v = vibrator;
        if (v != null) {
            // Only the first poll starts the vibration; elapsedTicks is reset in cleanup, not in
            // onExit.
            if (elapsedTicks == 0) {
                v.vibrate(1000L);
            }

            // Each poll below the budget counts a tick and holds the block. The first poll that
            // finds the budget reached cancels the vibration and lets the block leave.
            if (elapsedTicks < totalTicks) {
                ++elapsedTicks;
                result = false;
            } else {
                v.cancel();
            }
        }
        return result;
    }

    @Override
    public void onExit(StackController controller) {
        super.onExit(controller);
        if (vibrator != null) {
            vibrator.release();
        }
        vibrator = null;
    }

    @Override
    public void cleanup(StackController controller) {
        super.cleanup(controller);
        elapsedTicks = 0;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    public VibrateBlock copyBlock() {
        return new VibrateBlock(this);
    }
}
