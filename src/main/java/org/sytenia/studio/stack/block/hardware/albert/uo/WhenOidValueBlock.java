/*
 * Implements an event block that releases its script when the robot's optional value becomes equal
 * to the number in the block's single parameter. It fires on the change from no match to match,
 * not for as long as the match lasts. The previous poll's result lives in lastMatched, which
 * onEnter clears so each entry starts unmatched.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class WhenOidValueBlock extends UoAlbertBrickBlock implements WhenBlock {
    private static final int[] messageIds = new int[] { R.string.block_uo_albert_when_oid_value };

    /**
     * Match result from the previous canLeave call, false after onEnter.
     */
    private boolean lastMatched;

    public WhenOidValueBlock(Context context) {
        this(context, 0);
    }

    public WhenOidValueBlock(Context context, int initialValue) {
        super(context, 7, messageIds);

        RangedNumberVariable newParam = new RangedNumberVariable(R.string.title_oid_value, 0, initialValue);
        // The limits bound the parameter from 0 through 0xFFFF (65535), and initialValue is
        // supplied before they are set.
        newParam.setMinimum(0);
        newParam.setMaximum(0xFFFF);

        addParam(newParam);
    }

    private WhenOidValueBlock(WhenOidValueBlock block) {
        super(block);
    }

    @Override
    public Block copy() {
        return duplicate();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        return "";
    }

    @Override
    public void onEnter(StackController controller) {
        super.onEnter(controller);

        lastMatched = false;
    }

    @Override
    public boolean canLeave(StackController controller) {
        boolean carry = false;

        AlbertUoHardware albert = getHardware();
        // Without hardware, lastMatched is left untouched and the block keeps waiting.
        if (albert != null) {
            // fires only when the value has just started to match
            boolean currentMatched = (albert.getOptionalValue() == getIntParamValue(1));
            if (!lastMatched && currentMatched) {
                carry = true;
            }
            lastMatched = currentMatched;
        }

        return carry;
    }

    public WhenOidValueBlock duplicate() {
        return new WhenOidValueBlock(this);
    }
}
