/*
 * Saves a speed entered in the dialog for either speed item. Integer input goes through onFloat,
 * which clamps the value, then writes the matching static field and preference key and updates the
 * summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

class MoveSpeedListener3 implements org.sytenia.studio.stack.dialog.NumberEditListener {
    final AlbertUoDefaults owner;
    private final SharedPreferences preferences;
    private final HardwareSettingItem setting;

    MoveSpeedListener3(AlbertUoDefaults hardware, SharedPreferences sp, HardwareSettingItem hardwareSettingItem) {
        this.owner = hardware;
        this.preferences = sp;
        this.setting = hardwareSettingItem;
    }

    @Override
    public void onInt(int value) {
        onFloat(value);
    }

    @Override
    public void onFloat(float value) {
        float speed = value;
        // Clamps to 0 to 100: 120 becomes 100 and -3 becomes 0.
        if (speed < 0.0f) {
            speed = 0.0f;
        } else if (speed > 100.0f) {
            speed = 100.0f;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        // Item id 0 is movement speed; any other id, which from createItem can only be 2, goes to
        // turn speed.
        if (this.setting.getId() == 0) {
            AlbertUoDefaults.moveSpeed = speed;
            editor.putFloat("uo_albert_default_move_speed", speed);
        } else {
            AlbertUoDefaults.turnSpeed = speed;
            editor.putFloat("uo_albert_default_turn_speed", speed);
        }
        editor.commit();
        this.setting.setSummary(org.sytenia.studio.stack.util.HexUtil.floatToString(speed));
    }
}
