/*
 * Takes the entry from the movement distance dialog and raises negatives to 0. It then writes the
 * value to MotorHardware.moveDistance, to preferences and to the item summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.HexUtil;

class MoveDistanceListener implements NumberEditListener {
	
	final MotorHardware owner;
	
	private final HardwareSettingItem setting;
	
	private final SharedPreferences preferences;
	
	MoveDistanceListener(MotorHardware owner, SharedPreferences preferences, HardwareSettingItem setting) {
		this.owner = owner;
		this.preferences = preferences;
		this.setting = setting;
	}
	
	@Override
	public void onFloat(float value) {
		if(value < 0) {
			value = 0;
		}
		
		SharedPreferences.Editor editor = preferences.edit();

		MotorHardware.moveDistance = value;
		// The key must match the one applyPreferences reads with getFloat for moveDistance.
		editor.putFloat("hamster_s_default_move_distance", value);
		editor.commit();
		
		setting.setSummary(HexUtil.floatToString(value));
	}
	
	@Override
	public void onInt(int value) {
		// Int entries widen to float and take the same path, so 7 is stored as 7.0f.
		onFloat(value);
	}
}
