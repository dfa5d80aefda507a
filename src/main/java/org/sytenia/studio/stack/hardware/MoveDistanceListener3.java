/*
 * Saves a distance entered in the dialog. Integer input goes through onFloat, and the result is
 * written to AlbertUoDefaults.moveDistance, to the preference key read by applyPreferences, and to
 * the item summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

class MoveDistanceListener3 implements org.sytenia.studio.stack.dialog.NumberEditListener {
    final AlbertUoDefaults owner;
    private final SharedPreferences preferences;
    private final HardwareSettingItem setting;

    MoveDistanceListener3(AlbertUoDefaults hardware, SharedPreferences sp, HardwareSettingItem hardwareSettingItem) {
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
        float distance = value;
        // Only negatives are clamped, so -2 becomes 0 while any positive value, however large, is
        // kept.
        if (distance < 0.0f) {
            distance = 0.0f;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        AlbertUoDefaults.moveDistance = distance;
        editor.putFloat("uo_albert_default_move_distance", distance);
        editor.commit();
        this.setting.setSummary(org.sytenia.studio.stack.util.HexUtil.floatToString(distance));
    }
}
