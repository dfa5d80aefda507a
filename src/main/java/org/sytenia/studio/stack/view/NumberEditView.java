/*
 * Shows a numeric block input as a button whose tap opens a NumberEditDialog set up from the
 * input's definition. createDialog reads the input part's block type and picks one of two paths:
 * an integer path for types 2 and 3, backed by a RangedNumberVariable, or a decimal path for types
 * 4 and 5, backed by a FloatValue. Each path builds a unit label, a range message and a signed
 * flag, then registers this view as both listener and confirm listener. getDialogUnit and
 * disableHaptics consult the edited value only when it is a BoundedVariable, and fall back to 0
 * and false otherwise.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.NumberEditDialog;
import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.util.Rounding;
import org.sytenia.studio.stack.value.BaseValue;
import org.sytenia.studio.stack.value.BoundedVariable;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.value.NumberValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.value.Value;

import school.hamster.android.stack.R;

public abstract class NumberEditView extends DialogBlockView implements NumberEditListener {
    protected NumberEditView(Context context) {
        super(context);
    }

    protected NumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected NumberEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected NumberEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns BoundedVariable.isBlockAllowed for the container block; for any other kind of edited
     * value the answer is false. In the decimal path this flag decides how the starting value is
     * formatted and is passed as the dialog's last argument.
     */
    private boolean disableHaptics() {
        Value edit = getEdit();
        if (edit instanceof BoundedVariable) {
            BoundedVariable ranged = (BoundedVariable)edit;
            return ranged.isBlockAllowed(getContainerBlock());
        }
        return false;
    }

    /**
     * Returns a string resource id for the unit shown with the range, or 0 when the edited value
     * is not a BoundedVariable. Callers resolve it through getString only when it is greater than
     * 0.
     */
    private int getDialogUnit() {
        Value edit = getEdit();
        if (edit instanceof BoundedVariable) {
            BoundedVariable ranged = (BoundedVariable)edit;
            return ranged.getValueFor(getContainerBlock());
        }
        return 0;
    }

    @Override
    protected BaseDialog createDialog() {
        BaseBlock part = getInputPart();
        NumberValue val = (NumberValue)part.getDefinition();
        int titleId = getDialogTitle();
        NumberEditDialog d = null;
        int type = part.getBlockType();
        // Any block type other than 2, 3, 4 or 5 leaves d null, so this method then returns null.
        switch (type) {
            // integer inputs
            case 2:
            case 3: {
                RangedNumberVariable rnv = (RangedNumberVariable)val;
                Context context = getContext();
                int unit = getDialogUnit();
                String unitText = "";
                if (unit > 0) {
                    unitText = context.getString(unit);
                }
                String range = "";
                // signed stays true when there is no lower bound; with a lower bound it is true
                // only for a negative minimum. Example: minimum 0 and maximum 100 give signed
                // false and a message_range text built from "0", "100" and the unit text.
                boolean signed = true;
                if (rnv.hasLowerBound()) {
                    signed = rnv.getMinimum() < 0;
                    if (rnv.hasUpperBound()) {
                        range = context.getString(R.string.message_range,
                                                  "" + rnv.getMinimum(),
                                                  "" + rnv.getMaximum(),
                                                  unitText);
                    } else {
                        range = context.getString(R.string.message_range_up, "" + rnv.getMinimum(), unitText);
                    }
                } else if (rnv.hasUpperBound()) {
                    range = context.getString(R.string.message_range_under, "" + rnv.getMaximum(), unitText);
                }
                // The starting text is the variable's current integer value, converted to a string
                // by concatenation.
                d = NumberEditDialog.create(context, 3, titleId, unit, range, "" + rnv.toInt(),
                                       signed, false);
                d.setListener(this);
                d.setConfirmListener(this);
                break;
            }

            // decimal inputs
            case 4:
            case 5: {
                FloatValue fval = (FloatValue)val;
                Context context = getContext();
                int unit = getDialogUnit();
                boolean haptics = disableHaptics();
                String unitText = "";
                if (unit > 0) {
                    unitText = context.getString(unit);
                }
                String range = "";
                boolean signed = true;
                // Same bound and signed logic as the integer path, except that the bounds are
                // formatted with HexUtil.floatToString.
                if (fval.hasLowerBound()) {
                    signed = fval.getMin() < 0.0f;
                    if (fval.hasUpperBound()) {
                        range = context.getString(R.string.message_range,
                                                  HexUtil.floatToString(fval.getMin()),
                                                  HexUtil.floatToString(fval.getMax()),
                                                  unitText);
                    } else {
                        range = context.getString(R.string.message_range_up,
                                                  HexUtil.floatToString(fval.getMin()),
                                                  unitText);
                    }
                } else if (fval.hasUpperBound()) {
                    range = context.getString(R.string.message_range_under, HexUtil.floatToString(fval.getMax()),
                                              unitText);
                }
                float f = fval.toFloat();
                // When haptics is true, the value goes through HexUtil.floatToString unchanged;
                // otherwise the text shown is Rounding.round of the value.
                String value = haptics ? HexUtil.floatToString(f) : "" + Rounding.round(f);
                d = NumberEditDialog.create(context, 3, titleId, unit, range, value, signed, haptics);
                d.setListener(this);
                d.setConfirmListener(this);
                break;
            }
        }
        return d;
    }

    @Override
    protected void bind(SlotView slot, BaseBlock part) {
        // After the superclass binds the slot and part, the button shows the edited value's
        // current text.
        super.bind(slot, part);
        setText(getEdit().getText());
    }
}
