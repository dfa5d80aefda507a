/*
 * Holds the default speeds, times and hand-found threshold for the Albert school blocks, and shows
 * them as five setting items with ids 0 to 4. The current values live in static fields, so the
 * getters, applyPreferences and the three edit listeners all read and write one shared copy. Each
 * item id selects its dialog, unit, block list and message through matching switches. The
 * listeners write each value to its static field and to SharedPreferences, under the same keys
 * that applyPreferences reads. The constructor copies the values at the moment it runs, so call
 * applyPreferences first if the summaries should show stored values.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.content.SharedPreferences;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.hardware.albert.school.HandFoundBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.MoveBackwardForSecsBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.MoveForwardForSecsBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.TurnBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.TurnForSecsBlock;
import org.sytenia.studio.stack.block.hardware.albert.school.WhenHandFoundBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.NumberEditDialog;
import org.sytenia.studio.stack.util.HexUtil;

import school.hamster.android.stack.R;

public final class AlbertSchoolDefaults extends HardwareSettings {
    /**
     * Fallback values used when a preference key is absent; the current values below start from
     * them.
     */
    private static int defaultMoveSpeed = 30;
    private static float defaultMoveTime = 1.0F;
    private static int defaultTurnSpeed = 30;
    private static float defaultTurnTime = 1.0F;
    private static int defaultHandFoundThreshold = 40;

    /**
     * Package-private so the edit listeners can assign them directly; apart from the listeners,
     * only applyPreferences changes them.
     */
    static int moveSpeed = defaultMoveSpeed;
    static float moveTime = defaultMoveTime;
    static int turnSpeed = defaultTurnSpeed;
    static float turnTime = defaultTurnTime;
    static int handFoundThreshold = defaultHandFoundThreshold;

    public AlbertSchoolDefaults() {
        // The second argument is the item id, and the summary is a snapshot of the static value
        // taken here. createItem, getUnitId, createBlocks, getMessageId and the listeners all
        // switch on these same ids, so renumbering one means changing all of them.
        addItem(new HardwareSettingItem(this, 0, R.drawable.ic_menu_setting_move_speed, R.string.label_default_movement_speed, moveSpeed + ""));
        addItem(new HardwareSettingItem(this, 1, R.drawable.ic_menu_setting_move_time, R.string.label_default_movement_time, HexUtil.floatToString(moveTime)));
        addItem(new HardwareSettingItem(this, 2, R.drawable.ic_menu_setting_turn_speed, R.string.label_default_turning_speed, turnSpeed + ""));
        addItem(new HardwareSettingItem(this, 3, R.drawable.ic_menu_setting_turn_time, R.string.label_default_turning_time, HexUtil.floatToString(turnTime)));
        addItem(new HardwareSettingItem(this, 4, R.drawable.ic_menu_setting_hand_found, R.string.label_hand_found_threshold, handFoundThreshold + ""));
    }

    public static int getMoveSpeed() {
        return moveSpeed;
    }

    private BaseDialog createSpeedSetting(Context context, SharedPreferences prefs, HardwareSettingItem item, int titleId) {
        NumberEditDialog dialog = null;
        if (item != null) {
            // The dialog shows a range of 0 to 100 percent, the same bounds
            // RangeNumberEditListener clamps to on save.
            String range = context.getString(R.string.message_range, "0", "100", context.getString(R.string.unit_perc));
            String current = item.getSummary();
            // The dialog is seeded with the item's summary string, so it opens on the last saved
            // value.
            dialog = NumberEditDialog.create(context, item.getId(), titleId, R.string.unit_perc, range, current, false, false);
            dialog.setListener(new RangeNumberEditListener(this, prefs, item));
        }
        return dialog;
    }

    public static float getMoveTime() {
        return moveTime;
    }

    private BaseDialog createTimeSetting(Context context, SharedPreferences prefs, HardwareSettingItem item, int titleId) {
        NumberEditDialog dialog = null;
        if (item != null) {
            // Only a lower bound is shown because FloatEditListener clamps negatives to 0 and sets
            // no upper limit.
            String range = context.getString(R.string.message_range_up, "0", context.getString(R.string.unit_secs));
            String current = item.getSummary();
            // Apart from the unit, this differs from the speed dialog only in its final flag being
            // true.
            dialog = NumberEditDialog.create(context, item.getId(), titleId, R.string.unit_secs, range, current, false, true);
            dialog.setListener(new FloatEditListener(this, prefs, item));
        }
        return dialog;
    }

    public static int getTurnSpeed() {
        return turnSpeed;
    }

    private BaseDialog createThresholdSetting(Context context, SharedPreferences prefs, HardwareSettingItem item, int titleId) {
        NumberEditDialog dialog = null;
        if (item != null) {
            // The range 0 to 255 has no unit and matches the clamp in ThresholdEditListener.
            String range = context.getString(R.string.message_range_no_unit, "0", "255");
            String current = item.getSummary();
            // A unit id of 0 means no unit resource.
            dialog = NumberEditDialog.create(context, item.getId(), titleId, 0, range, current, false, false);
            dialog.setListener(new ThresholdEditListener(this, prefs, item));
        }
        return dialog;
    }

    public static float getTurnTime() {
        return turnTime;
    }

    public static int getHandFoundThreshold() {
        return handFoundThreshold;
    }

    @Override
    public int getUnitId(HardwareSettingItem item) {
        // Ids 0 and 2 are speeds in percent, and ids 1 and 3 are times in seconds; the threshold
        // and any unknown id get 0, meaning no unit.
        switch (item.getId()) {
            case 0:
                return R.string.unit_perc;
            case 1:
                // The singular unit is used only when the summary is exactly "1"; a summary such
                // as "1.5" or "2" takes the plural.
                return item.getSummary().equals("1") ? R.string.unit_sec : R.string.unit_secs;
            case 2:
                return R.string.unit_perc;
            case 3:
                return item.getSummary().equals("1") ? R.string.unit_sec : R.string.unit_secs;
            default:
                return 0;
        }
    }

    @Override
    protected BaseDialog createItem(Context context, SharedPreferences prefs, HardwareSettingItem item) {
        BaseDialog dialog = null;
        // An id outside 0 to 4 matches no case, and the method returns null, meaning no dialog.
        switch (item.getId()) {
            case 0:
                dialog = createSpeedSetting(context, prefs, item, R.string.title_albert_school_default_movement_speed);
                break;
            case 1:
                dialog = createTimeSetting(context, prefs, item, R.string.title_albert_school_default_movement_time);
                break;
            case 2:
                dialog = createSpeedSetting(context, prefs, item, R.string.title_albert_school_default_turning_speed);
                break;
            case 3:
                dialog = createTimeSetting(context, prefs, item, R.string.title_albert_school_default_turning_time);
                break;
            case 4:
                dialog = createThresholdSetting(context, prefs, item, R.string.title_albert_school_hand_found_threshold);
                break;
        }
        return dialog;
    }

    @Override
    public void applyPreferences(SharedPreferences prefs) {
        // With null prefs, the current values are left unchanged.
        if (prefs != null) {
            // These keys must match the ones the edit listeners write. A missing key resets that
            // value to its default instead of keeping the current one.
            moveSpeed = prefs.getInt("albert_school_default_move_speed", defaultMoveSpeed);
            moveTime = prefs.getFloat("albert_school_default_move_time", defaultMoveTime);
            turnSpeed = prefs.getInt("albert_school_default_turn_speed", defaultTurnSpeed);
            turnTime = prefs.getFloat("albert_school_default_turn_time", defaultTurnTime);
            handFoundThreshold = prefs.getInt("albert_school_hand_found_threshold", defaultHandFoundThreshold);
        }
    }

    @Override
    public Block[] createBlocks(Context context, HardwareSettingItem item) {
        Block[] blocks = null;
        // Each call builds fresh block instances; an unknown id returns null.
        switch (item.getId()) {
            case 0:
                blocks = new Block[]{new MoveForwardBlock(context), new MoveBackwardBlock(context), new MoveForwardForSecsBlock(context), new MoveBackwardForSecsBlock(context)};
                break;
            case 1:
                blocks = new Block[]{new MoveForwardBlock(context), new MoveBackwardBlock(context)};
                break;
            case 2:
                blocks = new Block[]{new TurnBlock(context), new TurnForSecsBlock(context)};
                break;
            case 3:
                blocks = new Block[]{new TurnBlock(context)};
                break;
            case 4:
                blocks = new Block[]{new WhenHandFoundBlock(context), new HandFoundBlock(context)};
                break;
        }
        return blocks;
    }

    @Override
    public int getMessageId(HardwareSettingItem item) {
        // Unknown ids return 0.
        int messageId = 0;
        switch (item.getId()) {
            case 0:
                messageId = R.string.message_default_movement_speed;
                break;
            case 1:
                messageId = R.string.message_default_movement_time;
                break;
            case 2:
                messageId = R.string.message_default_turning_speed;
                break;
            case 3:
                messageId = R.string.message_default_turning_time;
                break;
            case 4:
                messageId = R.string.message_default_hand_found_threshold;
                break;
        }
        return messageId;
    }

    @Override
    public int getTitleId() {
        return R.string.title_albert_school_default_values;
    }

    @Override
    public int getHardwareType() {
        // A fixed type code, returned as is; BaseHardware.getBaseType returns 516 in the same way.
        return 517;
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_robomation_albert;
    }

    @Override
    public int getCategoryId() {
        return R.string.category_albert_school;
    }
}
