/*
 * Takes the entry from the turning angle dialog and raises negatives to 0, with no upper limit. It
 * stores the value in MotorHardware.turnAngle and under the preference key that applyPreferences
 * reads, then shows it as the item summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.HexUtil;

class TurnAngleListener implements NumberEditListener {
	
	final MotorHardware owner;
	
	private final HardwareSettingItem setting;
	
	private final SharedPreferences preferences;
	
	TurnAngleListener(MotorHardware owner, SharedPreferences preferences, HardwareSettingItem setting) {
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
		
		MotorHardware.turnAngle = value;
		editor.putFloat("hamster_s_default_turn_angle", value);
		editor.commit();
		
		setting.setSummary(HexUtil.floatToString(value));
	}
	
	@Override
	public void onInt(int value) {
		// Int entries widen to float, so 90 is stored as 90.0f.
		onFloat(value);
	}
}
