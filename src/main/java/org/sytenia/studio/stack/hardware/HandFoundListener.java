/*
 * Applies a number entered in the hand-found threshold dialog. Float input is rounded and passed
 * to onInt, which clamps it, stores it in AlbertUoDefaults and preferences, and updates the item
 * summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

class HandFoundListener implements org.sytenia.studio.stack.dialog.NumberEditListener {
    final AlbertUoDefaults owner;
    private final SharedPreferences preferences;
    private final HardwareSettingItem setting;

    HandFoundListener(AlbertUoDefaults hardware, SharedPreferences sp, HardwareSettingItem hardwareSettingItem) {
        this.owner = hardware;
        this.preferences = sp;
        this.setting = hardwareSettingItem;
    }

    @Override // org.sytenia.studio.stack.dialog.NumberEditListener
    public void onFloat(float value) {
        onInt(org.sytenia.studio.stack.util.Rounding.round(value));
    }

    @Override // org.sytenia.studio.stack.dialog.NumberEditListener
    public void onInt(int value) {
        // Clamps to 0 to 255: 300 becomes 255 and -5 becomes 0.
        int threshold = value;
        if (threshold < 0) {
            threshold = 0;
        } else if (threshold > 255) {
            threshold = 255;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        AlbertUoDefaults.handFoundThreshold = threshold;
        editor.putInt("uo_albert_hand_found_threshold", threshold);
        // commit writes synchronously, under the same key that applyPreferences reads.
        editor.commit();
        this.setting.setSummary("" + threshold);
    }
}
