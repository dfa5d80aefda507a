/*
 * Saves an edited movement or turning time: clamps it, stores it in the static field of
 * AlbertSchoolDefaults and in SharedPreferences, then refreshes the item's summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.HexUtil;

class FloatEditListener implements NumberEditListener {
    final AlbertSchoolDefaults owner;

    private final SharedPreferences preferences;
    private final HardwareSettingItem item;

    FloatEditListener(AlbertSchoolDefaults settings, SharedPreferences prefs, HardwareSettingItem settingItem) {
        owner = settings;
        preferences = prefs;
        item = settingItem;
    }

    @Override
    public void onFloat(float value) {
        // Negative times become 0, so -2.5 is saved as 0; there is no upper bound.
        if (value < 0) {
            value = 0;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Id 1 is movement time; any other id is turning time, and the only other id
        // createTimeSetting passes is 3.
        if (item.getId() == 1) {
            AlbertSchoolDefaults.moveTime = value;
            editor.putFloat("albert_school_default_move_time", value);
        } else {
            AlbertSchoolDefaults.turnTime = value;
            editor.putFloat("albert_school_default_turn_time", value);
        }
        // commit writes synchronously, so the value is stored before the summary changes.
        editor.commit();
        item.setSummary(HexUtil.floatToString(value));
    }

    @Override
    public void onInt(int value) {
        // Whole numbers go through the float path with the same clamp and keys.
        onFloat(value);
    }
}
