/*
 * Turtle statement block that sets the left and right wheel speeds together, as two float params
 * in percent with a range of -400 to 400. formatText passes both param texts to the syntax
 * generator. The label index follows the particle value of param 2. When a turtle device is
 * present, canLeave clamps both speeds and sends them in one setPosition call.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetWheelsToLeftRightBlock extends TurtleBrickBlock {

	public SetWheelsToLeftRightBlock(Context context) {
		// Both wheels default to 50 percent.
		this(context, 50, 50);
	}

	public SetWheelsToLeftRightBlock(Context context, float xspeed, float yspeed) {
		super(context, 3, titleIds);
		
		// Param 1 is the left wheel and param 2 the right; formatText and canLeave read them by
		// these indices.
		FloatValue xValue = new FloatValue(R.string.title_left_wheel_velocity, R.string.unit_perc, xspeed);
		xValue.setMin(-400.0f);
		xValue.setMax(400.0f);
		addParam(xValue);
		
		FloatValue yValue = new FloatValue(R.string.title_right_wheel_velocity, R.string.unit_perc, yspeed);
		yValue.setMin(-400.0f);
		yValue.setMax(400.0f);
		addParam(yValue);
	}

	private SetWheelsToLeftRightBlock(SetWheelsToLeftRightBlock self) {
		super(self);
	}

	@Override
	public Block copy() {
		return createCopy();
	}
	
	@Override
	public String formatText(SyntaxGenerator syntax) {
		String xspeed = getTextAt(1, syntax);
		String yspeed = getTextAt(2, syntax);
		
		return syntax.formatHardware(34144296, this, xspeed, yspeed);
	}

	@Override
	public void setViewAt(BlockView view, int index) {
		super.setViewAt(view, index);
		
		// Labels depend on param 2 only, so they are refreshed when its slot at index 2 is set.
		if (index == 2) {
			refreshLabels(view);
		}
	}
	
	@Override
	public int getLabelIndex(boolean advanced) {
		return getRoParticleParam(2, advanced);
	}
	
	@Override
	public boolean canLeave(StackController stack) {
		TurtleBlock turtle = getTurtleDevice();
		
		if (turtle != null) {
			// Each speed is clamped on its own; for example, a left of -450 and a right of 120 are
			// sent as -400 and 120.
			float xspeed = getFloatParam(1);
			
			if (xspeed < -400.0f) {
				xspeed = -400.0f;
			} else if (xspeed > 400.0f) {
				xspeed = 400.0f;
			}
			
			float yspeed = getFloatParam(2);
			
			if (yspeed < -400.0f) {
				yspeed = -400.0f;
			} else if (yspeed > 400.0f) {
				yspeed = 400.0f;
			}
			
			// Both values go out in a single call, so the two wheel speeds are set together rather
			// than one after the other.
			turtle.setPosition(xspeed, yspeed);
		}
		return true;
	}

	public SetWheelsToLeftRightBlock createCopy() {
		return new SetWheelsToLeftRightBlock(this);
	}

	private static final int[] titleIds = new int[] { R.string.block_set_wheels_to_left_right1, R.string.block_set_wheels_to_left_right2 };
}
