/*
 * Saves a turning angle entered in the dialog. Integer input goes through onFloat, negatives
 * become 0 with no upper bound, and the result goes to AlbertUoDefaults.turnAngle, its preference
 * key and the item summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

class TurnAngleListener3 implements org.sytenia.studio.stack.dialog.NumberEditListener {
    final AlbertUoDefaults owner;
    private final SharedPreferences preferences;
    private final HardwareSettingItem setting;

    TurnAngleListener3(AlbertUoDefaults hardware, SharedPreferences sp, HardwareSettingItem hardwareSettingItem) {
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
        float angle = value;
        if (angle < 0.0f) {
            angle = 0.0f;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        AlbertUoDefaults.turnAngle = angle;
        editor.putFloat("uo_albert_default_turn_angle", angle);
        editor.commit();
        this.setting.setSummary(org.sytenia.studio.stack.util.HexUtil.floatToString(angle));
    }
}
