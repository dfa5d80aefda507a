/*
 * Holds the turtle robot's four default motion values and presents them as a settings page of four
 * items with ids 0 to 3. The values live in static fields, so every instance and the static
 * getters share them; applyPreferences loads them from SharedPreferences, and the dialogs built by
 * createItem attach listeners that write edits back to both the fields and the same preference
 * keys. The item id is the common key: getMessageId, getUnitId, createBlocks and createItem each
 * switch on it, and an id outside 0 to 3 yields 0 or null.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.content.SharedPreferences;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.hardware.turtle.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.turtle.MoveBackwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.turtle.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.turtle.MoveForwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.turtle.PivotAroundWheelUnitInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TurnBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TurnUnitInPlaceBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TurnUnitWithRadiusInDirectionBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.NumberEditDialog;
import org.sytenia.studio.stack.util.HexUtil;

import school.hamster.android.stack.R;

public final class TurtleDefaultValues extends HardwareSettings
{

    /**
     * These initializers equal the fallbacks in applyPreferences, so a missing preference key
     * gives the same default as a field that was never loaded.
     */
    static float moveSpeed = 50f;
    static float moveDistance = 12f;
    static float turnSpeed = 50f;
    static float turnAngle = 90f;

    public TurtleDefaultValues()
    {
        super();

        // Summaries are formatted from the static fields when this object is built; values loaded
        // later by applyPreferences do not refresh them here. Each summary string later seeds its
        // dialog's starting value.
        addItem(new HardwareSettingItem(this, 0,
                R.drawable.ic_menu_setting_move_speed, R.string.label_default_movement_speed,
                HexUtil.floatToString(moveSpeed)));
        addItem(new HardwareSettingItem(this, 1,
                R.drawable.ic_menu_setting_distance, R.string.label_default_movement_distance,
                HexUtil.floatToString(moveDistance)));
        addItem(new HardwareSettingItem(this, 2,
                R.drawable.ic_menu_setting_turn_speed, R.string.label_default_turning_speed,
                HexUtil.floatToString(turnSpeed)));
        addItem(new HardwareSettingItem(this, 3,
                R.drawable.ic_menu_setting_angle, R.string.label_default_turning_angle,
                HexUtil.floatToString(turnAngle)));
    }

    /**
     * The getters read the shared statics, so they reflect the latest edit or load no matter which
     * instance made it.
     */
    public static float getMoveSpeed()
    {
        return moveSpeed;
    }

    /**
     * Returns null when item is null; otherwise builds a number dialog keyed by the item's id and
     * starting from its summary text.
     */
    private BaseDialog createSpeedSlider(Context context, final SharedPreferences preferences,
            final HardwareSettingItem item, int titleId)
    {
        NumberEditDialog dialog = null;

        if (item != null)
        {
            // The advertised 0 to 400 range matches the clamp in MoveSpeedListener2.
            String range = context.getString(R.string.message_range, "0", "400", //$NON-NLS-1$ //$NON-NLS-2$
                    context.getString(R.string.unit_perc));
            String value = item.getSummary();

            // The dialog id is the item id, so 0 for movement speed and 2 for turning speed.
            dialog = NumberEditDialog.create(context, item.getId(), titleId, R.string.unit_perc, range, value, false, true);
            dialog.setListener(new MoveSpeedListener2(this, preferences, item));
        }

        return dialog;
    }

    public static float getMoveDistance()
    {
        return moveDistance;
    }

    private BaseDialog createDistanceSlider(Context context, final SharedPreferences preferences,
            final HardwareSettingItem item, int titleId)
    {
        NumberEditDialog dialog = null;

        if (item != null)
        {
            // Only a lower bound is shown, matching MoveDistanceListener2, which clamps negatives
            // and keeps any positive distance.
            String range = context
                    .getString(R.string.message_range_up, "0", context.getString(R.string.unit_cm)); //$NON-NLS-1$
            String value = item.getSummary();

            dialog = NumberEditDialog.create(context, item.getId(), titleId, R.string.unit_cm, range, value, false, true);
            dialog.setListener(new MoveDistanceListener2(this, preferences, item));
        }

        return dialog;
    }

    public static float getTurnSpeed()
    {
        return turnSpeed;
    }

    public static float getTurnAngle()
    {
        return turnAngle;
    }

    private BaseDialog createAngleSlider(Context context, final SharedPreferences preferences,
            final HardwareSettingItem item, int titleId)
    {
        NumberEditDialog dialog = null;

        if (item != null)
        {
            // Like distance, the angle has just a lower bound of 0, which TurnAngleListener2
            // enforces.
            String range = context.getString(R.string.message_range_up, "0", //$NON-NLS-1$
                    context.getString(R.string.unit_degree));
            String value = item.getSummary();

            dialog = NumberEditDialog.create(context, item.getId(), titleId, R.string.unit_degree, range, value, false, true);
            dialog.setListener(new TurnAngleListener2(this, preferences, item));
        }

        return dialog;
    }

    @Override
    public int getCategoryId()
    {
        return R.string.category_turtle;
    }

    @Override
    public int getHardwareType()
    {
        return 521;
    }

    @Override
    public int getIconId()
    {
        return R.drawable.ic_robomation_turtle;
    }

    @Override
    public int getTitleId()
    {
        return R.string.title_turtle_default_values;
    }

    @Override
    public int getMessageId(HardwareSettingItem item)
    {
        int id = 0;
        // Ids outside 0 to 3 fall through and return 0.
        switch (item.getId())
        {
        case 0:
            id = R.string.message_default_movement_speed;
            break;
        case 1:
            id = R.string.message_default_movement_distance;
            break;
        case 2:
            id = R.string.message_default_turning_speed;
            break;
        case 3:
            id = R.string.message_default_turning_angle;
            break;
        }
        return id;
    }

    @Override
    public int getUnitId(HardwareSettingItem item)
    {
        int id = 0;
        switch (item.getId())
        {
        // Both speed items are percentages, matching the 0 to 400 range of their shared dialog.
        case 0:
        case 2:
            id = R.string.unit_perc;
            break;
        case 1:
            id = R.string.unit_cm;
            break;
        case 3:
            id = R.string.unit_degree;
            break;
        }
        return id;
    }

    @Override
    public Block[] createBlocks(Context context, HardwareSettingItem item)
    {
        Block[] blocks = null;
        // Each item maps to a fixed set of new block instances for the given context; an unknown
        // id returns null rather than an empty array.
        switch (item.getId())
        {
        case 0:
            blocks = new Block[] {
                    new MoveForwardBlock(context),
                    new MoveBackwardBlock(context),
                    new MoveForwardUnitBlock(context),
                    new MoveBackwardUnitBlock(context) };
            break;
        case 1:
            blocks = new Block[] {
                    new MoveForwardBlock(context),
                    new MoveBackwardBlock(context) };
            break;
        case 3:
            blocks = new Block[] { new TurnBlock(context) };
            break;
        case 2:
            blocks = new Block[] {
                    new TurnBlock(context),
                    new TurnUnitInPlaceBlock(context),
                    new PivotAroundWheelUnitInDirectionBlock(context),
                    new TurnUnitWithRadiusInDirectionBlock(context)
            };
            break;
        }
        return blocks;
    }

    @Override
    protected BaseDialog createItem(Context context, SharedPreferences preferences, HardwareSettingItem item)
    {
        BaseDialog dialog = null;

        // Items 0 and 2 share createSpeedSlider and differ only in title; MoveSpeedListener2 then
        // picks the field by item id. Unknown ids return null.
        switch (item.getId())
        {
        case 0:
            dialog = createSpeedSlider(context, preferences, item, R.string.title_turtle_default_movement_speed);
            break;
        case 1:
            dialog = createDistanceSlider(context, preferences, item, R.string.title_turtle_default_movement_distance);
            break;
        case 3:
            dialog = createAngleSlider(context, preferences, item, R.string.title_turtle_default_turning_angle);
            break;
        case 2:
            dialog = createSpeedSlider(context, preferences, item, R.string.title_turtle_default_turning_speed);
            break;
        }

        return dialog;
    }

    @Override
    public void applyPreferences(SharedPreferences preferences)
    {
        // A null preferences object leaves the current values untouched, and missing keys fall
        // back to the initializer defaults. These keys must match the ones the three listeners
        // write.
        if (preferences != null)
        {
            moveSpeed = preferences.getFloat("turtle_default_move_speed", 50f);
            moveDistance = preferences.getFloat("turtle_default_move_distance", 12f);
            turnSpeed = preferences.getFloat("turtle_default_turn_speed", 50f);
            turnAngle = preferences.getFloat("turtle_default_turn_angle", 90f);
        }
    }

}
