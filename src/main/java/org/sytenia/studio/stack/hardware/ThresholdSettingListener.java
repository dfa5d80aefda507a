/*
 * Saves the hand-found threshold from the createThresholdItem dialog to the static field and
 * SharedPreferences, then shows it as the summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.Rounding;

class ThresholdSettingListener implements NumberEditListener {
    private final SharedPreferences preferences;
    private final HardwareSettingItem item;
    final HamsterDefaults owner;

    ThresholdSettingListener(HamsterDefaults owner, SharedPreferences preferences,
                             HardwareSettingItem item) {
        this.owner = owner;
        this.preferences = preferences;
        this.item = item;
    }

    @Override
    public void onFloat(float value) {
        onInt(Rounding.round(value));
    }

    @Override
    public void onInt(int value) {
        // The value is clamped to 0 to 255: 300 becomes 255 and -1 becomes 0.
        if (value < 0) {
            value = 0;
        } else if (value > 255) {
            value = 255;
        }

        final SharedPreferences.Editor editor = preferences.edit();
        // The static value changes whatever commit returns, since its boolean result is not
        // checked.
        HamsterDefaults.handFoundThreshold = value;
        editor.putInt("hamster_hand_found_threshold", value);
        editor.commit();

        item.setSummary(value + "");
    }
}
