/*
 * Saves a speed entered in the createSpeedItem dialog to the static default and SharedPreferences,
 * then shows it as the item's summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.Rounding;

class SpeedSettingListener implements NumberEditListener {
    private final SharedPreferences preferences;
    private final HardwareSettingItem item;
    final HamsterDefaults owner;

    SpeedSettingListener(HamsterDefaults owner, SharedPreferences preferences,
                         HardwareSettingItem item) {
        this.owner = owner;
        this.preferences = preferences;
        this.item = item;
    }

    @Override
    public void onFloat(float value) {
        // Float input is converted by Rounding.round and then clamped like any int.
        onInt(Rounding.round(value));
    }

    @Override
    public void onInt(int value) {
        // The value is clamped to 0 to 100: 150 becomes 100 and -5 becomes 0.
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }

        final SharedPreferences.Editor editor = preferences.edit();
        // createSpeedItem is used only for ids 0 and 2, so any id other than 0 means turning
        // speed.
        if (item.getId() == 0) {
            HamsterDefaults.moveSpeed = value;
            editor.putInt("hamster_default_move_speed", value);
        } else {
            HamsterDefaults.turnSpeed = value;
            editor.putInt("hamster_default_turn_speed", value);
        }
        editor.commit();

        item.setSummary(value + "");
    }
}
