/*
 * Holds the Hamster's default settings as five numbered items: 0 move speed, 1 move time, 2 turn
 * speed, 3 turn time and 4 hand-found threshold. The constructor lists the items, and each id
 * picks the edit dialog, unit, message and sample blocks for its item. The values live in static
 * fields. applyPreferences loads them from SharedPreferences, and the speed, time and threshold
 * listeners overwrite and save them when a dialog is confirmed, so every instance and the static
 * getters share one copy. The ids given to each HardwareSettingItem must match the switch cases
 * below and the id checks in the listeners.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.content.SharedPreferences;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.hardware.hamster.HandFoundBlock;
import org.sytenia.studio.stack.block.hardware.hamster.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.MoveBackwardForSecsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.MoveForwardForSecsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.TurnBlock;
import org.sytenia.studio.stack.block.hardware.hamster.TurnForSecsBlock;
import org.sytenia.studio.stack.block.hardware.hamster.WhenHandFoundBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.NumberEditDialog;
import org.sytenia.studio.stack.util.HexUtil;

import school.hamster.android.stack.R;

public final class HamsterDefaults extends HardwareSettings {
    /**
     * Fallbacks used when a preference key is missing. The live values below start from them until
     * applyPreferences runs.
     */
    private static int defaultMoveSpeed = 30;
    private static float defaultMoveTime = 1;
    private static int defaultTurnSpeed = 30;
    private static float defaultTurnTime = 1;
    private static int defaultHandFoundThreshold = 50;

    /**
     * These are package-private so the setting listeners can write them directly; other code reads
     * them through the static getters.
     */
    static int moveSpeed = defaultMoveSpeed;
    static float moveTime = defaultMoveTime;
    static int turnSpeed = defaultTurnSpeed;
    static float turnTime = defaultTurnTime;
    static int handFoundThreshold = defaultHandFoundThreshold;

    public HamsterDefaults() {
        super();

        // Summaries are taken from the static values at construction time. A later
        // applyPreferences call changes the values but not these summaries, so preferences must be
        // applied first for the list to show saved settings.
        addItem(new HardwareSettingItem(this, 0,
                R.drawable.ic_menu_setting_move_speed,
                R.string.label_default_movement_speed, moveSpeed + ""));
        addItem(new HardwareSettingItem(this, 1,
                R.drawable.ic_menu_setting_move_time,
                R.string.label_default_movement_time,
                HexUtil.floatToString(moveTime)));
        addItem(new HardwareSettingItem(this, 2,
                R.drawable.ic_menu_setting_turn_speed,
                R.string.label_default_turning_speed, turnSpeed + ""));
        addItem(new HardwareSettingItem(this, 3,
                R.drawable.ic_menu_setting_turn_time,
                R.string.label_default_turning_time,
                HexUtil.floatToString(turnTime)));
        addItem(new HardwareSettingItem(this, 4,
                R.drawable.ic_menu_setting_hand_found,
                R.string.label_hand_found_threshold, handFoundThreshold + ""));
    }

    public static int getMoveSpeed() {
        return moveSpeed;
    }

    private BaseDialog createSpeedItem(Context context, SharedPreferences preferences,
                                       HardwareSettingItem item, int titleId) {
        if (item == null) {
            return null;
        }

        // The 0 to 100 range shown here matches the clamp in SpeedSettingListener.onInt.
        final String rangeText = context.getString(R.string.message_range, "0", "100",
                context.getString(R.string.unit_perc));
        // The dialog starts from the item's current summary text, which the listener rewrites
        // after each save.
        final String value = item.getSummary();
        final NumberEditDialog dialog = NumberEditDialog.create(context, item.getId(),
                titleId, R.string.unit_perc, rangeText, value, false, false);
        dialog.setListener(new SpeedSettingListener(this, preferences, item));

        return dialog;
    }

    public static float getMoveTime() {
        return moveTime;
    }

    private BaseDialog createTimeItem(Context context, SharedPreferences preferences,
                                      HardwareSettingItem item, int titleId) {
        if (item == null) {
            return null;
        }

        // Only a lower bound is shown, matching TimeSettingListener, which clamps negatives to 0
        // and sets no upper limit.
        final String rangeText = context.getString(R.string.message_range_up, "0",
                context.getString(R.string.unit_secs));
        final String value = item.getSummary();
        final NumberEditDialog dialog = NumberEditDialog.create(context, item.getId(),
                titleId, R.string.unit_secs, rangeText, value, false, true);
        dialog.setListener(new TimeSettingListener(this, preferences, item));

        return dialog;
    }

    public static int getTurnSpeed() {
        return turnSpeed;
    }

    private BaseDialog createThresholdItem(Context context, SharedPreferences preferences,
                                           HardwareSettingItem item, int titleId) {
        if (item == null) {
            return null;
        }

        // The range is 0 to 255 with unit id 0, as getUnitId also returns for this item;
        // ThresholdSettingListener clamps to the same range.
        final String rangeText = context.getString(R.string.message_range_no_unit, "0", "255");
        final String value = item.getSummary();
        final NumberEditDialog dialog = NumberEditDialog.create(context, item.getId(),
                titleId, 0, rangeText, value, false, false);
        dialog.setListener(new ThresholdSettingListener(this, preferences, item));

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
        // unit_sec is the singular fallback, and each case below may overwrite it.
        int unitId = R.string.unit_sec;

        switch (item.getId()) {
        case 0:
            unitId = R.string.unit_perc;
            break;
        case 1:
            // This compares the summary text, so only a summary of exactly "1" keeps the singular
            // unit; "2" or "0.5" gives unit_secs.
            if (!item.getSummary().equals("1")) {
                unitId = R.string.unit_secs;
            }
            break;
        case 2:
            unitId = R.string.unit_perc;
            break;
        case 3:
            if (!item.getSummary().equals("1")) {
                unitId = R.string.unit_secs;
            }
            break;
        // Item 4, the threshold, has no unit, and neither does any unknown id.
        default:
            unitId = 0;
            break;
        }

        return unitId;
    }

    @Override
    protected BaseDialog createItem(Context context, SharedPreferences preferences,
                                    HardwareSettingItem item) {
        // An id outside 0 to 4 leaves null, so HardwareSettings.show shows nothing and does not
        // mark a dialog as shown.
        BaseDialog dialog = null;

        switch (item.getId()) {
        case 0:
            // The speed and time creators are each shared by two items; their listeners tell the
            // items apart by item id.
            dialog = createSpeedItem(context, preferences, item,
                    R.string.title_hamster_default_movement_speed);
            break;
        case 1:
            dialog = createTimeItem(context, preferences, item,
                    R.string.title_hamster_default_movement_time);
            break;
        case 2:
            dialog = createSpeedItem(context, preferences, item,
                    R.string.title_hamster_default_turning_speed);
            break;
        case 3:
            dialog = createTimeItem(context, preferences, item,
                    R.string.title_hamster_default_turning_time);
            break;
        case 4:
            dialog = createThresholdItem(context, preferences, item,
                    R.string.title_hamster_hand_found_threshold);
            break;
        }

        return dialog;
    }

    @Override
    public void applyPreferences(SharedPreferences preferences) {
        // With no preferences, the current values are kept as they are.
        if (preferences == null) {
            return;
        }

        // getInt and getFloat return the fallback when a key is absent. These keys must match the
        // ones the listeners write.
        moveSpeed = preferences.getInt("hamster_default_move_speed", defaultMoveSpeed);
        moveTime = preferences.getFloat("hamster_default_move_time", defaultMoveTime);
        turnSpeed = preferences.getInt("hamster_default_turn_speed", defaultTurnSpeed);
        turnTime = preferences.getFloat("hamster_default_turn_time", defaultTurnTime);
        handFoundThreshold = preferences.getInt("hamster_hand_found_threshold",
                defaultHandFoundThreshold);
    }

    @Override
    public Block[] createBlocks(Context context, HardwareSettingItem item) {
        // Stays null for an unknown id.
        Block[] blocks = null;

        switch (item.getId()) {
        case 0:
            blocks = new Block[] { new MoveForwardBlock(context),
                    new MoveBackwardBlock(context), new MoveForwardForSecsBlock(context),
                    new MoveBackwardForSecsBlock(context) };
            break;
        case 1:
            blocks = new Block[] { new MoveForwardBlock(context),
                    new MoveBackwardBlock(context) };
            break;
        case 2:
            blocks = new Block[] { new TurnBlock(context),
                    new TurnForSecsBlock(context) };
            break;
        case 3:
            blocks = new Block[] { new TurnBlock(context) };
            break;
        case 4:
            blocks = new Block[] { new WhenHandFoundBlock(context),
                    new HandFoundBlock(context) };
            break;
        }

        return blocks;
    }

    @Override
    public int getMessageId(HardwareSettingItem item) {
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
        return R.string.title_hamster_default_values;
    }

    @Override
    public int getHardwareType() {
        // Must equal the value HardwareSettingDialog compares with HardwareItem.getType;
        // HardwareFactory creates a HamsterHardware for this same value.
        return 516;
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_robomation_hamster;
    }

    @Override
    public int getCategoryId() {
        return R.string.category_hamster;
    }
}
