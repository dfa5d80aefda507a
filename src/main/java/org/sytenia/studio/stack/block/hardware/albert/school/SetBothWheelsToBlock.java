/*
 * Defines a block that sets left and right wheel power and continues. Both parameters are
 * RangedNumberVariables limited to -100..100 with a percent unit, and canLeave clamps the values
 * it reads to that range and passes them to setPowers. Without hardware nothing is sent, yet the
 * method still returns true. The label index follows parameter 2 through getRoParticleParam.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** <p>왼쪽/오른쪽 바퀴 동력 설정</p> */
public final class SetBothWheelsToBlock extends AlbertSchoolBrickBlock {
	private static final int[] stringIds = {
		R.string.block_set_wheels_to_left_right1,
		R.string.block_set_wheels_to_left_right2,
	};
	
	public SetBothWheelsToBlock(Context context) {
		// Default power is 30 on both wheels.
		this(context, 30, 30);
	}

	public SetBothWheelsToBlock(Context context, int left, int right) {
		super(context, 3, stringIds);

		RangedNumberVariable leftValue = new RangedNumberVariable(R.string.title_left_wheel_velocity, R.string.unit_perc, left);
		leftValue.setMinimum(-100);
		// These bounds must stay in step with the clamp in canLeave.
		leftValue.setMaximum(100);
		addParam(leftValue);

		RangedNumberVariable rightValue = new RangedNumberVariable(R.string.title_right_wheel_velocity, R.string.unit_perc, right);
		rightValue.setMinimum(-100);
		rightValue.setMaximum(100);
		addParam(rightValue);
	}

	private SetBothWheelsToBlock(SetBothWheelsToBlock block) {
		super(block);
	}

	public SetBothWheelsToBlock createCopy() {
		return new SetBothWheelsToBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		String param1 = getTextAt(1, generator);
		String param2 = getTextAt(2, generator);
		// Parameter texts are passed in order left, right.
		return generator.formatHardware(33816602, this, new String[]{param1, param2});
	}

	@Override
	public void setViewAt(BlockView blockView, int idx) {
		super.setViewAt(blockView, idx);
		switch (idx) {
			case 2:
				// The label depends on parameter 2, so it is refreshed when that value changes.
				refreshLabels(blockView);
				break;
		}
	}
	
	@Override
	public int getLabelIndex(boolean isValueBlock) {
		return getRoParticleParam(2, isValueBlock);
	}

	@Override
	public boolean canLeave(StackController controller) {
		AlbertSchoolHardware albertHardware = getAlbertHardware();
		if (albertHardware != null) {
			int left = getIntParamValue(1);
			// Example: left -150 becomes -100 and right 120 becomes 100, so setPowers only
			// receives values within -100..100.
			if (left < -100) {
				left = -100;
			} else if (left > 100) {
				left = 100;
			}

			int right = getIntParamValue(2);
			if(right < -100){
				right = -100;
			} else if(right > 100){
				right = 100;
			}
			albertHardware.setPowers(left, right);
		}
		return true;
	}
}
