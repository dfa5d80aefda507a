/*
 * Persists an edited default speed clamped to 0 to 400; the item's id picks the target, so one
 * listener serves both the movement speed item and the turning speed item.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.HexUtil;

/**
 * Stores the default movement speed or, for any other item, the default turning speed.
 */
class MoveSpeedListener2 implements NumberEditListener {
    final TurtleDefaultValues owner;
    private final SharedPreferences preferences;
    private final HardwareSettingItem item;

    MoveSpeedListener2(TurtleDefaultValues owner, SharedPreferences preferences, HardwareSettingItem item) {
        this.owner = owner;
        this.preferences = preferences;
        this.item = item;
    }

    @Override
    public void onInt(int value) {
        onFloat((float) value);
    }

    @Override
    public void onFloat(float value) {
        // Example: 450 becomes 400 and -10 becomes 0, matching the 0 to 400 range the speed dialog
        // advertises.
        if (value < 0f) {
            value = 0f;
        } else if (value > 400f) {
            value = 400f;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // Id 0 is the movement speed item; every other id, including 2 for turning speed, writes
        // the turning speed field and key.
        if (item.getId() == 0) {
            TurtleDefaultValues.moveSpeed = value;
            editor.putFloat("turtle_default_move_speed", TurtleDefaultValues.moveSpeed);
        } else {
            TurtleDefaultValues.turnSpeed = value;
            editor.putFloat("turtle_default_turn_speed", TurtleDefaultValues.turnSpeed);
        }
        editor.commit();

        item.setSummary(HexUtil.floatToString(value));
    }
}
