/*
 * Turtle statement block that sets one wheel or both to a speed in percent, in the range -400 to
 * 400. Param 1 is a wheel choice from BlockDefaults.wheelModes, and param 2 is the speed, whose
 * title modeTitle resolves from the current choice. formatText and canLeave both branch on the
 * choice offset. The label index and the view refresh follow both params.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/**
 * Block that drives one or both wheels, chosen by param 1. Offset 0 calls setPositionX, offset 1
 * calls setPositionY and offset 2 calls setBoth.
 */
public final class SetWheelToBlock extends TurtleBrickBlock {

	public SetWheelToBlock(Context context) {
		// Defaults to offset 0 with a speed of 50.
		this(context, 0, 50.0f);
	}

	public SetWheelToBlock(Context context, int wheelId, float speed) {
		super(context, 3, titleIds);
		addParam(new ArrayChoiceValue(BlockDefaults.wheelModes(context), wheelId));
		
		FloatValue speedValue = new FloatValue(modeTitle, R.string.unit_perc, speed);
		speedValue.setMin(-400.0f);
		speedValue.setMax(400.0f);
		addParam(speedValue);
	}
	
	private SetWheelToBlock(SetWheelToBlock self) {
		super(self);
	}
	
	@Override
	public Block copy() {
		return createCopy();
	}
	
	@Override
	public String formatText(SyntaxGenerator syntax) {
		int wheel = getOffset(1);
		String speed = getTextAt(2, syntax);
		
		switch (wheel) {
		case 0: return syntax.formatHardware(34144300, this, speed);
		case 1: return syntax.formatHardware(34144301, this, speed);
		case 2: return syntax.formatHardware(34144302, this, speed);
		// An offset outside 0..2 produces empty text.
		default: return "";
		}
	}
	
	@Override
	public int getLabelIndex(boolean advanced) {
		// The label index combines two parts: 1 when param 1 equals 2, plus twice the particle
		// value of param 2. For example, param 1 at 2 with a particle value of 1 gives 1 + 2 = 3.
		int width = getIntParam(1, advanced) == 2 ? 1 : 0;
		return width + getRoParticleParam(2, advanced) * 2;
	}
	
	@Override
	public void setViewAt(BlockView view, int index) {
		super.setViewAt(view, index);
		
		switch (index) {
		case 1:
		// Changing either the wheel choice or the speed can change the label index, so both slots
		// trigger a label refresh.
		case 2: refreshLabels(view); break;
		}
	}
	
	@Override
	public boolean canLeave(StackController stack) {
		TurtleBlock turtle = getTurtleDevice();
		
		if (turtle != null) {
			int wheel = getOffset(1);
			float speed = getFloatParam(2);
			
			// Speed is clamped to -400..400 before dispatch; for example, 500 becomes 400 and -401
			// becomes -400.
			if (speed < -400.0f) {
				speed = -400.0f;
			} else if (speed > 400.0f) {
				speed = 400.0f;
			}
			
			// An offset outside 0..2 sends no command, yet the method still returns true.
			switch (wheel) {
			case 0: turtle.setPositionX(speed); break;
			case 1: turtle.setPositionY(speed); break;
			case 2: turtle.setBoth(speed); break;
			}
		}
		return true;
	}

	public SetWheelToBlock createCopy() {
		return new SetWheelToBlock(this);
	}

	// title of the speed parameter follows the selected wheel
	private static final TitleResolver modeTitle = new TitleResolver() {
		@Override
		public int getTitleId(Block source) {
			// An offset outside 0..2 yields resource id 0 as the title.
			switch (source.getOffset(1)) {
			case 0: return R.string.title_left_wheel_velocity;
			case 1: return R.string.title_right_wheel_velocity;
			case 2: return R.string.title_both_wheels_velocity;
			default: return 0;
			}
		}
	};
	
	private static final int[] titleIds = new int[] {
		R.string.block_set_wheel_to1,
		R.string.block_set_wheel_to2,
		R.string.block_set_wheel_to3,
		R.string.block_set_wheel_to4
	};
}
