/*
 * Serves both speed dialogs. It clamps the entry to 0–100, stores it in the moveSpeed or turnSpeed
 * field and preference chosen by the item id, then updates that item's summary.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.util.HexUtil;

class MoveSpeedListener implements NumberEditListener {
	
	final MotorHardware owner;
	
	private final HardwareSettingItem setting;
	
	private final SharedPreferences preferences;
	
	MoveSpeedListener(MotorHardware owner, SharedPreferences preferences, HardwareSettingItem setting) {
		this.owner = owner;
		this.preferences = preferences;
		this.setting = setting;
	}
	
	@Override
	public void onFloat(float value) {
		// For example, 130 becomes 100 and -5 becomes 0 before anything is stored.
		if(value < 0) value = 0;
		else if(value > 100) value = 100;

		SharedPreferences.Editor editor = preferences.edit();
		// item 0 is the movement speed, otherwise the turning speed
		if(setting.getId() == 0) {
			MotorHardware.moveSpeed = value;
			editor.putFloat("hamster_s_default_move_speed", value);
		} else {
			MotorHardware.turnSpeed = value;
			editor.putFloat("hamster_s_default_turn_speed", value);
		}
		// One commit after either branch saves whichever key was put.
		editor.commit();
		
		setting.setSummary(HexUtil.floatToString(value));
	}
	
	@Override
	public void onInt(int value) {
		// Int entries widen to float, so a speed of 40 is stored as 40.0f.
		onFloat(value);
	}
}
