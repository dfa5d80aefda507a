/*
 * Saves a time entered in the createTimeItem dialog to the static default and SharedPreferences,
 * then shows it as the summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.HexUtil;

class TimeSettingListener implements NumberEditListener {
    /** the item */
    private final HardwareSettingItem item;
    private final SharedPreferences preferences;
    final HamsterDefaults owner;

    TimeSettingListener(HamsterDefaults owner, SharedPreferences preferences,
                        HardwareSettingItem item) {
        this.owner = owner;
        this.preferences = preferences;
        this.item = item;
    }

    @Override
    public void onFloat(float v) {
        // Only negatives are clamped, to 0; large values are kept as entered.
        if (v < 0) {
            v = 0;
        }

        final SharedPreferences.Editor editor = preferences.edit();
        // createTimeItem passes only ids 1 and 3, so any id other than 1 means turning time.
        if (item.getId() == 1) {
            HamsterDefaults.moveTime = v;
            editor.putFloat("hamster_default_move_time", v);
        } else {
            HamsterDefaults.turnTime = v;
            editor.putFloat("hamster_default_turn_time", v);
        }
        editor.commit();

        item.setSummary(HexUtil.floatToString(v));
    }

    @Override
    public void onInt(int v) {
        // Int input is widened, so 2 becomes 2.0f, and is saved as a float.
        onFloat(v);
    }
}
