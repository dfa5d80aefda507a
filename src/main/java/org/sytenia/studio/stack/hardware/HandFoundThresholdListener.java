/*
 * Takes the number entered in the hand-found threshold dialog and clamps it to 0–255. It stores
 * the result in the shared static MotorHardware.handFoundThreshold and in preferences, then shows
 * it as the setting's summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.Rounding;

class HandFoundThresholdListener implements NumberEditListener {

	final MotorHardware owner;
	
	private final HardwareSettingItem setting;
	
	private final SharedPreferences preferences;
	
	HandFoundThresholdListener(MotorHardware owner, SharedPreferences preferences, HardwareSettingItem setting) {
		this.owner = owner;
		this.preferences = preferences;
		this.setting = setting;
	}
	
	@Override
	public void onFloat(float value) {
		// Float entries are rounded first, so both entry paths share the clamp and the storage in
		// onInt.
		onInt(Rounding.round(value));
	}
	
	@Override
	public void onInt(int value) {
		if(value < 0) value = 0;
		else if(value > 255) value = 255;

		SharedPreferences.Editor editor = preferences.edit();
		// getHandFoundThreshold reads this static field. The preference key matches the one
		// applyPreferences reads with getInt, so the value survives a reload.
		MotorHardware.handFoundThreshold = value;
		editor.putInt("hamster_s_hand_found_threshold", value);
		editor.commit();
		
		setting.setSummary("" + value);
	}
}
