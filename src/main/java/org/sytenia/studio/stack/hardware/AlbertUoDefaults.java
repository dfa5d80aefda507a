/*
 * Keeps the default speed, distance, angle and hand-found threshold for Albert UO blocks in static
 * fields, and exposes them as five setting items with ids 0 to 4. The constructor builds the items
 * with summaries taken from the current statics. createItem, getUnitId, getMessageId and
 * createBlocks all switch on those same ids. Each dialog from createItem gets a listener that
 * clamps the entered number, writes the static field and a SharedPreferences key, and refreshes
 * the item summary. applyPreferences reloads every static from those keys, and the static getters
 * hand the values to other code.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.content.SharedPreferences;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.hardware.albert.uo.HandFoundBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveBackwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveForwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.PivotAroundWheelUnitInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.TurnBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.TurnUnitInPlaceBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.WhenHandFoundBlock;

import school.hamster.android.stack.R;

public final class AlbertUoDefaults extends HardwareSettings {
    /**
     * These fields are package-private and static so the dialog listeners in this package can
     * assign them directly. Their initial values equal the fallbacks used in applyPreferences.
     */
    static float moveSpeed = 50.0f;
    static float moveDistance = 5.0f;
    static float turnSpeed = 50.0f;
    static float turnAngle = 90.0f;
    /**
     * Also the fallback for the threshold key in applyPreferences, so an absent key restores 40.
     */
    private static int defaultThreshold = 40;
    static int handFoundThreshold = defaultThreshold;

    /**
     * Shared by ids 0 and 2, which differ only in title; MoveSpeedListener3 picks moveSpeed or
     * turnSpeed from the item id. A null item yields no dialog. The range text says 0 to 100
     * percent, the same bounds the listener clamps to.
     */
    private org.sytenia.studio.stack.dialog.BaseDialog makeSpeedControl(Context ctx, SharedPreferences prefs, HardwareSettingItem item, int titleId) {
        if (item == null) {
            return null;
        }
        String range = ctx.getString(R.string.message_range, "0", "100", ctx.getString(R.string.unit_perc));
        // The item's summary, which holds the formatted current value, seeds the dialog.
        String current = item.getSummary();
        org.sytenia.studio.stack.dialog.NumberEditDialog dialog = org.sytenia.studio.stack.dialog.NumberEditDialog.create(ctx, item.getId(), titleId, R.string.unit_perc, range, current, false, true);
        dialog.setListener(new MoveSpeedListener3(this, prefs, item));
        return dialog;
    }

    /**
     * Distance has only a lower bound, so the range message gives 0 and up; MoveDistanceListener3
     * clamps negatives to 0.
     */
    private org.sytenia.studio.stack.dialog.BaseDialog makeDistanceControl(Context ctx, SharedPreferences prefs, HardwareSettingItem item, int titleId) {
        if (item == null) {
            return null;
        }
        String range = ctx.getString(R.string.message_range_up, "0", ctx.getString(R.string.unit_cm));
        String current = item.getSummary();
        org.sytenia.studio.stack.dialog.NumberEditDialog dialog = org.sytenia.studio.stack.dialog.NumberEditDialog.create(ctx, item.getId(), titleId, R.string.unit_cm, range, current, false, true);
        dialog.setListener(new MoveDistanceListener3(this, prefs, item));
        return dialog;
    }

    /**
     * Same shape as the distance control but in degrees, with TurnAngleListener3 clamping
     * negatives to 0.
     */
    private org.sytenia.studio.stack.dialog.BaseDialog makeAngleControl(Context ctx, SharedPreferences prefs, HardwareSettingItem item, int titleId) {
        if (item == null) {
            return null;
        }
        String range = ctx.getString(R.string.message_range_up, "0", ctx.getString(R.string.unit_degree));
        String current = item.getSummary();
        org.sytenia.studio.stack.dialog.NumberEditDialog dialog = org.sytenia.studio.stack.dialog.NumberEditDialog.create(ctx, item.getId(), titleId, R.string.unit_degree, range, current, false, true);
        dialog.setListener(new TurnAngleListener3(this, prefs, item));
        return dialog;
    }

    /**
     * Passes unit id 0, the same no-unit value getUnitId returns for id 4. Its range of 0 to 255
     * matches HandFoundListener's clamp.
     */
    private org.sytenia.studio.stack.dialog.BaseDialog makeThresholdControl(Context ctx, SharedPreferences prefs, HardwareSettingItem item, int titleId) {
        if (item == null) {
            return null;
        }
        String range = ctx.getString(R.string.message_range_no_unit, "0", "255");
        String current = item.getSummary();
        org.sytenia.studio.stack.dialog.NumberEditDialog dialog = org.sytenia.studio.stack.dialog.NumberEditDialog.create(ctx, item.getId(), titleId, 0, range, current, false, false);
        dialog.setListener(new HandFoundListener(this, prefs, item));
        return dialog;
    }

    @Override
    public int getUnitId(HardwareSettingItem item) {
        // Ids 0 and 2 are both speeds and share percent; id 4 and unknown ids return 0.
        switch (item.getId()) {
            case 0:
            case 2:
                return R.string.unit_perc;
            case 1:
                return R.string.unit_cm;
            case 3:
                return R.string.unit_degree;
            default:
                return 0;
        }
    }

    @Override
    protected org.sytenia.studio.stack.dialog.BaseDialog createItem(Context ctx, SharedPreferences prefs, HardwareSettingItem item) {
        // Unknown ids return null, as do the make methods for a null item.
        switch (item.getId()) {
            case 0:
                return makeSpeedControl(ctx, prefs, item, R.string.title_uo_albert_default_movement_speed);
            case 1:
                return makeDistanceControl(ctx, prefs, item, R.string.title_uo_albert_default_movement_distance);
            case 2:
                return makeSpeedControl(ctx, prefs, item, R.string.title_uo_albert_default_turning_speed);
            case 3:
                return makeAngleControl(ctx, prefs, item, R.string.title_uo_albert_default_turning_angle);
            case 4:
                return makeThresholdControl(ctx, prefs, item, R.string.title_uo_albert_hand_found_threshold);
            default:
                return null;
        }
    }

    @Override
    public void applyPreferences(SharedPreferences prefs) {
        // A null prefs leaves every field as it is. Only the statics change here; summaries set in
        // the constructor are not refreshed. The keys must match those written by the listeners: a
        // stored move speed of 30 replaces 50, and a missing one restores 50.
        if (prefs != null) {
            moveSpeed = prefs.getFloat("uo_albert_default_move_speed", 50.0f);
            moveDistance = prefs.getFloat("uo_albert_default_move_distance", 5.0f);
            turnSpeed = prefs.getFloat("uo_albert_default_turn_speed", 50.0f);
            turnAngle = prefs.getFloat("uo_albert_default_turn_angle", 90.0f);
            handFoundThreshold = prefs.getInt("uo_albert_hand_found_threshold", defaultThreshold);
        }
    }

    @Override
    public Block[] createBlocks(Context ctx, HardwareSettingItem item) {
        // Returns new block instances for the given setting id, or null for an id outside 0 to 4.
        // Each speed id lists more blocks than the matching distance or angle id.
        switch (item.getId()) {
            case 0:
                return new Block[]{
                        new MoveForwardBlock(ctx),
                        new MoveBackwardBlock(ctx),
                        new MoveForwardUnitBlock(ctx),
                        new MoveBackwardUnitBlock(ctx)
                };
            case 1:
                return new Block[]{
                        new MoveForwardBlock(ctx),
                        new MoveBackwardBlock(ctx)
                };
            case 2:
                return new Block[]{
                        new TurnBlock(ctx),
                        new TurnUnitInPlaceBlock(ctx),
                        new PivotAroundWheelUnitInDirectionBlock(ctx)
                };
            case 3:
                return new Block[]{new TurnBlock(ctx)};
            case 4:
                return new Block[]{
                        new WhenHandFoundBlock(ctx),
                        new HandFoundBlock(ctx)
                };
            default:
                return null;
        }
    }

    @Override
    public int getMessageId(HardwareSettingItem item) {
        // Message ids follow the same id order as createItem; unknown ids give 0.
        switch (item.getId()) {
            case 0:
                return R.string.message_default_movement_speed;
            case 1:
                return R.string.message_default_movement_distance;
            case 2:
                return R.string.message_default_turning_speed;
            case 3:
                return R.string.message_default_turning_angle;
            case 4:
                return R.string.message_default_hand_found_threshold;
            default:
                return 0;
        }
    }

    @Override
    public int getTitleId() {
        return R.string.title_uo_albert_default_values;
    }

    @Override
    public int getHardwareType() {
        return 519;
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_robomation_albert_uo;
    }

    @Override
    public int getCategoryId() {
        return R.string.category_uo_albert;
    }

    /**
     * Other code reads these after applyPreferences or a listener has set the value; before
     * either, the initial field value is returned.
     */
    public static float getMoveSpeed() {
        return moveSpeed;
    }

    public static float getMoveDistance() {
        return moveDistance;
    }

    public static float getTurnSpeed() {
        return turnSpeed;
    }

    public static float getTurnAngle() {
        return turnAngle;
    }

    public static int getHandFoundThreshold() {
        return handFoundThreshold;
    }

    /**
     * Item ids 0 to 4 here must match the switch cases above. Float values use
     * HexUtil.floatToString, the same formatting the listeners apply to summaries, while the
     * threshold is an int joined to an empty string.
     */
    public AlbertUoDefaults() {
        addItem(new HardwareSettingItem(this, 0, R.drawable.ic_menu_setting_move_speed, R.string.label_default_movement_speed,
                org.sytenia.studio.stack.util.HexUtil.floatToString(moveSpeed)));
        addItem(new HardwareSettingItem(this, 1, R.drawable.ic_menu_setting_distance, R.string.label_default_movement_distance,
                org.sytenia.studio.stack.util.HexUtil.floatToString(moveDistance)));
        addItem(new HardwareSettingItem(this, 2, R.drawable.ic_menu_setting_turn_speed, R.string.label_default_turning_speed,
                org.sytenia.studio.stack.util.HexUtil.floatToString(turnSpeed)));
        addItem(new HardwareSettingItem(this, 3, R.drawable.ic_menu_setting_angle, R.string.label_default_turning_angle,
                org.sytenia.studio.stack.util.HexUtil.floatToString(turnAngle)));
        addItem(new HardwareSettingItem(this, 4, R.drawable.ic_menu_setting_hand_found, R.string.label_hand_found_threshold,
                "" + handFoundThreshold));
    }
}
