/*
 * Event block that fires when the sensor's tilt state first matches the chosen direction. Each
 * canLeave poll maps the choice to a getTilt value or to the upside-down or level check. It
 * compares the result with wasTilted so that only a rising edge fires, and onEnter clears
 * wasTilted.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class WhenTiltBlock extends HamsterSBrickBlock implements WhenBlock {
    /**
     * Whether the chosen tilt matched on the previous poll; it is reset to false on entry.
     */
    private boolean wasTilted;
    private static final int[] titleIds = { R.string.block_when_tilt };

    public WhenTiltBlock(Context context) {
        this(context, 0);
    }

    public WhenTiltBlock(Context context, int direction) {
        super(context, 7, titleIds);
        // The single tilt choice, defaulting to 0, is read back at offset 1 in canLeave.
        addParam(new ArrayChoiceValue(BlockDefaults.getTiltChoices(context), direction));
    }

    private WhenTiltBlock(WhenTiltBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public void onEnter(StackController controller) {
        super.onEnter(controller);
        wasTilted = false;
    }

    @Override
    public boolean canLeave(StackController controller) {
        boolean result = false;

        BaseHardware hamster = getSensor();
        if (hamster != null) {
            final int direction = getOffset(1);

            boolean bTilted = false;

            // Choices 0..5 pair with getTilt values 1, -1, 2, -2, 3 and -3. Choice 6 uses
            // isUpsideDown, choice 7 uses isLevel, and any other choice never matches.
            switch(direction) {
                case 0:
                    if (hamster.getTilt() == 1) {
                        bTilted = true;
                    }
                    break;
                case 1:
                    if (hamster.getTilt() == -1) {
                        bTilted = true;
                    }
                    break;
                case 2:
                    if (hamster.getTilt() == 2) {
                        bTilted = true;
                    }
                    break;
                case 3:
                    if (hamster.getTilt() == -2) {
                        bTilted = true;
                    }
                    break;
                case 4:
                    if (hamster.getTilt() == 3) {
                        bTilted = true;
                    }
                    break;
                case 5:
                    if (hamster.getTilt() == -3) {
                        bTilted = true;
                    }
                    break;
                case 6:
                    bTilted = hamster.isUpsideDown();
                    break;
                case 7:
                    bTilted = hamster.isLevel();
                    break;
            }
            // Fires on the rising edge only. For example, choice 2 with readings 0, 2, 2, 0, 2
            // fires on the second and fifth polls, so holding the tilt does not fire again.
            if (!wasTilted && bTilted) {
                result = true;
            }
            wasTilted = bTilted;
        }

        return result;
    }

    public WhenTiltBlock copyBlock() {
        return new WhenTiltBlock(this);
    }
}
