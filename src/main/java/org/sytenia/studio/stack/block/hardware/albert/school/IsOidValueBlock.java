/*
 * Boolean reporter block that compares an integer property read from the left or right side
 * against a number the user sets from 0 to 65535. The side choice picks which property is read. A
 * missing connection or unknown choice reports false.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class IsOidValueBlock extends AlbertSchoolBooleanDataBlock {
    private static final int[] labelIds = { R.string.block_is_oid_value };

    public IsOidValueBlock(Context context) {
        this(context, 0, 0);
    }

    public IsOidValueBlock(Context context, int leftRight, int oidValue) {
        super(context, 7, labelIds);
        addParam(new ArrayChoiceValue(BlockDefaults.leftRightChoices(context), leftRight));

        RangedNumberVariable value = new RangedNumberVariable(R.string.title_oid_value, 0, oidValue);
        // The bounds are set before addParam, so the parameter is registered with its 0..65535
        // range already in place.
        value.setMinimum(0);
        value.setMaximum(65535);
        addParam(value);
    }

    private IsOidValueBlock(IsOidValueBlock b) {
        super(b);
    }

    @Override
    protected boolean readBoolean() {
        AlbertSchoolHardware albert = getAlbertHardware();
        if (albert == null) {
            return false;
        }

        boolean result = false;

        int offset1 = getOffset(1);
        int value = getIntParamValue(2);

        // For example, choice 1 with value 42 is true only when property 5242903 reads exactly 42.
        // Any choice other than 0 or 1 leaves the result false.
        switch (offset1) {
            case 0:
                result = (albert.getIntProperty(5242902) == value);
                break;
            case 1:
                result = (albert.getIntProperty(5242903) == value);
                break;
        }

        return result;
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    public IsOidValueBlock createCopy() {
        return new IsOidValueBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator syntax) {
        return "";
    }

    /**
     * Returns a fresh copy, the same as copy(), but typed as DataBlock.
     */
    @Override
    public DataBlock duplicate() {
        return createCopy();
    }
}
