/*
 * Saves an edited movement or turning speed. It rounds float input, clamps the value to 0..100,
 * writes the static field of AlbertSchoolDefaults and SharedPreferences, then updates the item's
 * summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.Rounding;

class RangeNumberEditListener implements NumberEditListener {
    final AlbertSchoolDefaults owner;

    private final SharedPreferences preferences;
    private final HardwareSettingItem item;

    RangeNumberEditListener(AlbertSchoolDefaults settings, SharedPreferences prefs, HardwareSettingItem settingItem) {
        owner = settings;
        preferences = prefs;
        item = settingItem;
    }

    @Override
    public void onFloat(float value) {
        // Float input is rounded with Rounding.round and then follows the int path.
        onInt(Rounding.round(value));
    }

    @Override
    public void onInt(int value) {
        // Out-of-range input is clamped, so 150 is saved as 100 and -5 as 0.
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Id 0 is movement speed; any other id is turning speed, and the only other id
        // createSpeedSetting passes is 2.
        if (item.getId() == 0) {
            AlbertSchoolDefaults.moveSpeed = value;
            editor.putInt("albert_school_default_move_speed", value);
        } else {
            AlbertSchoolDefaults.turnSpeed = value;
            editor.putInt("albert_school_default_turn_speed", value);
        }
        editor.commit();
        item.setSummary(value + "");
    }
}
