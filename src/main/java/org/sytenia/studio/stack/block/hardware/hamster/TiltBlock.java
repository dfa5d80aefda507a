/*
 * Builds a boolean data block that reports whether the robot currently has the tilt chosen in
 * parameter 1. readBoolean maps option offsets 0–5 to the readings 1, -1, 2, -2, 3 and -3 and
 * compares them with getTilt. copy and duplicate both build a new TiltBlock through the private
 * copy constructor, and formatText yields an empty string.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class TiltBlock extends HamsterBooleanDataBlock {

    private static final int[] titleIds = {
            R.string.block_tilt,
    };

    public TiltBlock(Context context) {
        this(context, 0);
    }

    /**
     * i is the starting offset of the tilt choice.
     */
    public TiltBlock(Context context, int i) {
        super(context, 7, titleIds);
        addParam(new ArrayChoiceValue(BlockDefaults.getWhenTiltChoices(context), i));
    }

    private TiltBlock(TiltBlock other) {
        super(other);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    public TiltBlock createCopy() {
        return new TiltBlock(this);
    }

    @Override
    protected boolean readBoolean() {
        // Stays false when there is no robot or the offset lies outside 0–5.
        boolean result = false;
        BaseHardware baseHardware = getRobot();
        if (baseHardware != null) {
            // Each case reads getTilt once; offset 3, for example, is true only when the reading
            // is -2.
            switch (getOffset(1)) {
                case 0:
                    if (baseHardware.getTilt() == 1)
                        result = true;
                    break;
                case 1:
                    if (baseHardware.getTilt() == -1)
                        result = true;
                    break;
                case 2:
                    if (baseHardware.getTilt() == 2)
                        result = true;
                    break;
                case 3:
                    if (baseHardware.getTilt() == -2)
                        result = true;
                    break;
                case 4:
                    if (baseHardware.getTilt() == 3)
                        result = true;
                    break;
                case 5:
                    if (baseHardware.getTilt() == -3)
                        result = true;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public DataBlock duplicate() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator syntaxGenerator) {
        return "";
    }

}
