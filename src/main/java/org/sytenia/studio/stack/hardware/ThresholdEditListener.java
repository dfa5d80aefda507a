/*
 * Saves an edited hand-found threshold, clamped to 0..255, into AlbertSchoolDefaults and
 * SharedPreferences, then updates the summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.Rounding;

class ThresholdEditListener implements NumberEditListener {
    final AlbertSchoolDefaults owner;

    private final SharedPreferences preferences;
    private final HardwareSettingItem item;

    ThresholdEditListener(AlbertSchoolDefaults settings, SharedPreferences prefs, HardwareSettingItem settingItem) {
        owner = settings;
        preferences = prefs;
        item = settingItem;
    }

    @Override
    public void onFloat(float value) {
        onInt(Rounding.round(value));
    }

    @Override
    public void onInt(int value) {
        // Out-of-range input is clamped, so 300 is saved as 255; float input has already been
        // rounded in onFloat.
        if (value < 0) {
            value = 0;
        } else if (value > 255) {
            value = 255;
        }
        SharedPreferences.Editor editor = preferences.edit();
        AlbertSchoolDefaults.handFoundThreshold = value;
        editor.putInt("albert_school_hand_found_threshold", value);
        // commit writes before the summary changes, and the key matches the one applyPreferences
        // reads.
        editor.commit();
        item.setSummary(value + "");
    }
}
