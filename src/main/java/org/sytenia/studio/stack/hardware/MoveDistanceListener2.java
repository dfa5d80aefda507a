/*
 * Persists an edited default movement distance: integer input is widened to float, negatives
 * become 0, and the result goes to the shared static field in TurtleDefaultValues, to its
 * preference key and to the item's summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.HexUtil;

/**
 * Stores the default movement distance.
 */
class MoveDistanceListener2 implements NumberEditListener {
    final TurtleDefaultValues owner;
    private final SharedPreferences preferences;
    private final HardwareSettingItem item;

    MoveDistanceListener2(TurtleDefaultValues owner, SharedPreferences preferences, HardwareSettingItem item) {
        this.owner = owner;
        this.preferences = preferences;
        this.item = item;
    }

    @Override
    public void onInt(int value) {
        onFloat((float) value);
    }

    @Override
    public void onFloat(float value) {
        // Only a lower bound applies, so -3 is stored as 0 while any positive distance is kept.
        if (value < 0f) {
            value = 0f;
        }

        SharedPreferences.Editor editor = preferences.edit();
        TurtleDefaultValues.moveDistance = value;
        editor.putFloat("turtle_default_move_distance", TurtleDefaultValues.moveDistance);
        // commit() writes synchronously rather than in the background.
        editor.commit();

        item.setSummary(HexUtil.floatToString(value));
    }
}
