/*
 * Block that vibrates the phone for a number of seconds taken from its float parameter and holds
 * the stack for a matching tick count. onEnter acquires and starts the vibrator. On its first poll
 * canLeave computes totalTicks and starts the vibration, then counts ticks until it can cancel.
 * onExit releases the vibrator, and cleanup clears both counters.
 */
package org.sytenia.studio.stack.block.hardware.phone;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.VibratorController;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.util.Rounding;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class VibrateForSecsBlock extends BasicBrickBlock {
    /**
     * Two title sets; getLabelIndex chooses between index 0 and index 1.
     */
    private static final int[] titleIds = { R.string.block_vibrate_for_secs1, R.string.block_vibrate_for_secs2 };

    private VibratorController vibrator;
    private int elapsedTicks;
    private int totalTicks;

    public VibrateForSecsBlock(Context context) {
        this(context, 1);
    }

    public VibrateForSecsBlock(Context context, float sec) {
        super(context, 3, titleIds);
        addIntParam(1, R.drawable.ic_category_title_phone);

        FloatValue val = new FloatValue(R.string.title_vibration_time, R.string.unit_secs, sec);
        val.setMin(0);
        addParam(val);
    }

    private VibrateForSecsBlock(VibrateForSecsBlock block) {
        super(block);
    }

    /**
     * Reads the duration and clamps negatives to 0, so no negative time reaches the tick count or
     * the vibrator.
     */
    private float getDurationSecs() {
        float duration = getFloatParam(0);
        if (duration < 0.0f) {
            duration = 0.0f;
        }
        return duration;
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        // If a block is plugged into slot 0, its text is scaled in the generated code, as in "x *
        // 1000". Otherwise the constant is converted now, so 1.5 seconds gives the string for
        // 1500.
        BaseBlock slot = getSlot(0);
        String value = slot.hasData() ? slot.format(generator) + " * 1000" : HexUtil.floatToString(getDurationSecs() * 1000);
        return generator.format(16777224, value);
    }

    @Override
    public void onEnter(StackController controller) {
        super.onEnter(controller);
        vibrator = controller.getController().getVibrator();
        if (vibrator != null) {
            vibrator.start();
        }
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        // Only the duration slot triggers a label refresh; other indices do nothing.
        if (index == 0) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean spec) {
        // Returns the second title set (index 1) when parameter 0 reads as true for the given spec
        // flag, and the first otherwise.
        return getBooleanParam(0, spec) ? 1 : 0;
    }

    @Override
    public boolean canLeave(StackController controller) {
        boolean result = true;

        VibratorController v = vibrator;
        if (v != null) {
            // The duration is read once per run, on the first poll, so changing it mid-vibration
            // does not alter totalTicks.
            if (elapsedTicks == 0) {
                final float duration = getDurationSecs();
                totalTicks = Rounding.roundTimes50(duration);
                // A duration that rounds to no ticks finishes at once without vibrating.
                // elapsedTicks stays 0, so any later poll repeats this check.
                if (totalTicks <= 0) {
                    return result;
                }
                // The cast truncates to whole milliseconds; for example, 2.5 seconds requests 2500
                // ms.
                v.vibrate((long)(duration * 1000.0f));
            }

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
        // Both counters are reset so the next run recomputes the budget from the current duration.
        totalTicks = 0;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    public VibrateForSecsBlock copyBlock() {
        return new VibrateForSecsBlock(this);
    }
}
