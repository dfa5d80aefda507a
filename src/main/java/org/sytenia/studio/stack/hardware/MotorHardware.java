/*
 * Defines five editable defaults for the motion and hand-found blocks, kept in static fields: move
 * speed, move distance, turn speed, turn angle and hand-found threshold. Each setting is a
 * HardwareSettingItem whose id (0–4) selects its dialog, affected blocks, unit and help text in
 * createItem, createBlocks, getUnitId and getMessageId. createItem builds a NumberEditDialog wired
 * to a listener; the listener clamps the entry, writes the static field and the preference, and
 * refreshes the item summary. The constructor builds its summaries from the current static values,
 * so calling applyPreferences first makes them show the saved values.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.content.SharedPreferences;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.hardware.hamster.s.HandFoundBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveBackwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveForwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PivotAroundUnitInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PivotAroundWheelDegSecInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnBodyDegSecWithRadiusInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnUnitInPlaceBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnUnitWithRadiusInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.WhenHandFoundBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.NumberEditDialog;
import org.sytenia.studio.stack.util.HexUtil;

import school.hamster.android.stack.R;

public final class MotorHardware extends HardwareSettings {
	
	/**
	 * These defaults serve both as the initial field values and as the fallbacks applyPreferences
	 * uses when a key is missing.
	 */
	private static int defaultMoveSpeed = 30;
	
	private static int defaultTurnSpeed = 30;
	
	private static int defaultHandFoundThreshold = 50;
	
	/**
	 * The fields are static and package-visible so the listeners in this package can write them
	 * directly. Every instance shares the same values.
	 */
	static float moveSpeed = defaultMoveSpeed;
	
	static float moveDistance = 5;
	
	static float turnSpeed = defaultTurnSpeed;
	
	static float turnAngle = 90;
	
	static int handFoundThreshold = defaultHandFoundThreshold;
	
	public MotorHardware() {
		// The second argument is the item id that every switch in this class keys on. The summary
		// starts as the field's current value.
		addItem(new HardwareSettingItem(this, 
				0, 
				R.drawable.ic_menu_setting_move_speed, 
				R.string.label_default_movement_speed, 
				HexUtil.floatToString(moveSpeed)));
		addItem(new HardwareSettingItem(this, 
				1, 
				R.drawable.ic_menu_setting_distance, 
				R.string.label_default_movement_distance, 
				HexUtil.floatToString(moveDistance)));
		addItem(new HardwareSettingItem(this, 
				2, 
				R.drawable.ic_menu_setting_turn_speed, 
				R.string.label_default_turning_speed, 
				HexUtil.floatToString(turnSpeed)));
		addItem(new HardwareSettingItem(this, 
				3, 
				R.drawable.ic_menu_setting_angle, 
				R.string.label_default_turning_angle, 
				HexUtil.floatToString(turnAngle)));
		// The threshold is an int, so its summary is plain decimal text rather than
		// HexUtil.floatToString output.
		addItem(new HardwareSettingItem(this, 
				4, 
				R.drawable.ic_menu_setting_hand_found, 
				R.string.label_hand_found_threshold, 
				"" + handFoundThreshold));
	}
	
	public static float getMoveSpeed() {
		return moveSpeed;
	}
	
	/**
	 * Returns null when item is null. Otherwise the dialog is prefilled with the item's summary
	 * and a range message built from 0, 100 and the percent unit. It serves both speed items (ids
	 * 0 and 2), and MoveSpeedListener tells them apart by item id.
	 */
	private BaseDialog createSpeedSlider(Context context, SharedPreferences preferences, HardwareSettingItem item, int title) {
		BaseDialog dialog = null;
		if(item != null) {
			String message = context.getString(R.string.message_range, "0", "100", context.getString(R.string.unit_perc));
			String text = item.getSummary();
			
			dialog = NumberEditDialog.create(context, item.getId(), title, R.string.unit_perc, message, text, false, true);
			((NumberEditDialog) dialog).setListener(new MoveSpeedListener(this, preferences, item));
		}
		return dialog;
	}
	
	public static float getMoveDistance() {
		return moveDistance;
	}
	
	/**
	 * The message gives only a lower bound of 0 cm. This matches MoveDistanceListener, which
	 * raises negatives to 0 and sets no upper limit.
	 */
	private BaseDialog createDistanceSlider(Context context, SharedPreferences preferences, HardwareSettingItem item, int title) {
		BaseDialog dialog = null;
		if(item != null) {
			String message = context.getString(R.string.message_range_up, "0", context.getString(R.string.unit_cm));
			String text = item.getSummary();

			dialog = NumberEditDialog.create(context, item.getId(), title, R.string.unit_cm, message, text, false, true);
			((NumberEditDialog) dialog).setListener(new MoveDistanceListener(this, preferences, item));
		}
		return dialog;
	}
	
	public static float getTurnSpeed() {
		return turnSpeed;
	}
	
	/**
	 * The message gives only a lower bound of 0 in degrees. This matches TurnAngleListener, which
	 * raises negatives to 0 and sets no upper limit.
	 */
	private BaseDialog createAngleSlider(Context context, SharedPreferences preferences, HardwareSettingItem item, int title) {
		BaseDialog dialog = null;
		if(item != null) {
			String message = context.getString(R.string.message_range_up, "0", context.getString(R.string.unit_degree));
			String text = item.getSummary();
			
			dialog = NumberEditDialog.create(context, item.getId(), title, R.string.unit_degree, message, text, false, true);
			((NumberEditDialog) dialog).setListener(new TurnAngleListener(this, preferences, item));
		}
		return dialog;
	}
	
	public static float getTurnAngle() {
		return turnAngle;
	}

	/**
	 * Passes unit id 0 and a 0–255 range message, matching the clamp in
	 * HandFoundThresholdListener.
	 */
	private BaseDialog createThresholdSlider(Context context, SharedPreferences preferences, HardwareSettingItem item, int title) {
		BaseDialog dialog = null;
		if(item != null) {
	        String message = context.getString(R.string.message_range_no_unit, "0", "255");
			String text = item.getSummary();
	
			dialog = NumberEditDialog.create(context, item.getId(), title, 0, message, text, false, false);
			((NumberEditDialog) dialog).setListener(new HandFoundThresholdListener(this, preferences, item));
		}
		return dialog;
	}
	
	public static int getHandFoundThreshold() {
		return handFoundThreshold;
	}

	@Override
	public int getUnitId(HardwareSettingItem item) {
		// Ids outside 0–3, including the threshold item 4, return 0.
		int res = 0;
		switch (item.getId()) {
		case 0:
			res = R.string.unit_perc;
			break;
			
		case 1:
			res = R.string.unit_cm;
			break;

		case 2:
			res = R.string.unit_perc;
			break;
			
		case 3:
			res = R.string.unit_degree;
			break;
		}
		return res;
	}
	
	@Override
	protected BaseDialog createItem(Context context, SharedPreferences preferences, HardwareSettingItem item) {
		BaseDialog dialog = null;
		// An id outside 0–4 leaves the result null.
		switch(item.getId()) {
		case 0:
			dialog = createSpeedSlider(context, preferences, item, R.string.title_hamster_s_default_movement_speed);
			break;
			
		case 1:
			dialog = createDistanceSlider(context, preferences, item, R.string.title_hamster_s_default_movement_distance);
			break;
			
		case 2:
			dialog = createSpeedSlider(context, preferences, item, R.string.title_hamster_s_default_turning_speed);
			break;
			
		case 3:
			dialog = createAngleSlider(context, preferences, item, R.string.title_hamster_s_default_turning_angle);
			break;
			
		case 4:
			dialog = createThresholdSlider(context, preferences, item, R.string.title_hamster_s_hand_found_threshold);
			break;
		}
		return dialog;
	}

	@Override
	public void applyPreferences(SharedPreferences preferences) {
		// the speed listener stores these values as floats
		moveSpeed = preferences.getFloat("hamster_s_default_move_speed", defaultMoveSpeed);
		// The fallbacks 5 and 90 equal the initial values of moveDistance and turnAngle.
		moveDistance = preferences.getFloat("hamster_s_default_move_distance", 5);
		turnSpeed = preferences.getFloat("hamster_s_default_turn_speed", defaultTurnSpeed);
		turnAngle = preferences.getFloat("hamster_s_default_turn_angle", 90);
		// Read with getInt because HandFoundThresholdListener stores this key with putInt. Reading
		// it with getFloat would throw ClassCastException.
		handFoundThreshold = preferences.getInt("hamster_s_hand_found_threshold", defaultHandFoundThreshold );
	}

	@Override
	public Block[] createBlocks(Context context, HardwareSettingItem item) {
		// Returns the blocks whose behaviour depends on the given setting. For example, id 1
		// (distance) yields only the two plain move blocks. An id outside 0–4 returns null.
		Block[] blocks = null;
		switch (item.getId()) {
		case 0:
			blocks = new Block[] { 
					new MoveForwardBlock(context), 
					new MoveBackwardBlock(context), 
					new MoveForwardUnitBlock(context),
					new MoveBackwardUnitBlock(context)
			};
			break;
			
		case 1:
			blocks = new Block[] { 
					new MoveForwardBlock(context), 
					new MoveBackwardBlock(context) 
			};
			break;

		case 2:
			blocks = new Block[] { 
					new TurnBlock(context),
					new TurnUnitInPlaceBlock(context),
					new PivotAroundWheelDegSecInDirectionBlock(context),
					new PivotAroundUnitInDirectionBlock(context),
					new TurnBodyDegSecWithRadiusInDirectionBlock(context),
					new TurnUnitWithRadiusInDirectionBlock(context),
			};
			break;
			
		case 3:
			blocks = new Block[] { 
					new TurnBlock(context) 
			};
			break;
			
		case 4:
			blocks = new Block[] { 
					new WhenHandFoundBlock(context),
					new HandFoundBlock(context),
			};
			break;
		}
		return blocks;
	}
	
	@Override
	public int getMessageId(HardwareSettingItem item) {
		// Help text resource for each item. An id outside 0–4 gives 0.
		int res = 0;
		switch (item.getId()) {
		case 0:
			res = R.string.message_default_movement_speed;
			break;
			
		case 1:
			res = R.string.message_default_movement_distance;
			break;

		case 2:
			res = R.string.message_default_turning_speed;
			break;
			
		case 3:
			res = R.string.message_default_turning_angle;
			break;
			
		case 4:
			res = R.string.message_default_hand_found_threshold;
			break;
		}
		return res;
	}
	
	@Override
	public int getTitleId() {
		return R.string.title_hamster_s_default_values;
	}
	
	@Override
	public int getHardwareType() {
		return 526;
	}
	
	@Override
	public int getIconId() {
		return R.drawable.ic_robomation_hamster_s;
	}
	
	@Override
	public int getCategoryId() {
		return R.string.category_hamster_s;
	}
}
