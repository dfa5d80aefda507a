/*
 * Wheel-power block: parameter 1 chooses left, right or both wheels, and parameter 2 holds a
 * velocity from -100 to 100 percent, 30 by default. When executed, canLeave clamps the velocity,
 * sends it to the matching power setter and finishes at once. The wheel choice drives three things
 * in step: the velocity title from titleProvider, the code template in formatText, and the label
 * index. For that reason setViewAt refreshes labels when either parameter changes.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetWheelToBlock extends AlbertSchoolBrickBlock {

	/**
	 * Reads the wheel choice on the owning block so the velocity parameter's title follows it; an
	 * unknown choice yields title id 0.
	 */
	private static final TitleResolver titleProvider = new TitleResolver() {
		@Override
		public int getTitleId(final Block block) {
			switch (block.getOffset(1)) {
			case 0:
				return R.string.title_left_wheel_velocity;
			case 1:
				return R.string.title_right_wheel_velocity;
			case 2:
				return R.string.title_both_wheels_velocity;
			default:
				return 0;
			}
		}
	};

	private static final int textIds[] = {
			R.string.block_set_wheel_to1,
			R.string.block_set_wheel_to2,
			R.string.block_set_wheel_to3,
			R.string.block_set_wheel_to4,
	};

	public SetWheelToBlock(Context context) {
		this(context, 0, 30);
	}

	public SetWheelToBlock(Context context, int wheel, int velocity) {
		super(context, 3, textIds);
		ArrayChoiceValue c = new ArrayChoiceValue(BlockDefaults.getWheels(context), wheel);
		addParam(c);
		RangedNumberVariable spwr = new RangedNumberVariable(titleProvider, R.string.unit_perc, velocity);
		spwr.setMinimum(-100);
		spwr.setMaximum(100);
		addParam(spwr);
	}

	private SetWheelToBlock(SetWheelToBlock origin) {
		super(origin);
	}

	@Override
	public SetWheelToBlock copy() {
		return new SetWheelToBlock(this);
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		int wheel = getOffset(1);
		String power = getTextAt(2, generator);
		// Each wheel choice maps to its own template with the power text as the sole argument;
		// other choices produce an empty string.
		switch (wheel) {
		case 0:
			return generator.formatHardware(33816606, this, new String[] {
					power
					});
		case 1:
			return generator.formatHardware(33816607, this, new String[] {
					power,
					});
		case 2:
			return generator.formatHardware(33816608, this, new String[] {
					power,
					});
		default:
			return "";
		}
	}

	@Override
	public void setViewAt(final BlockView view, final int offset) {
		super.setViewAt(view, offset);
		switch (offset) {
		case 1:
		case 2:
			refreshLabels(view);
			break;
		}
	}

	@Override
	public int getLabelIndex(final boolean vertical) {
		// Both wheels (choice 2) select the odd label of a pair: a particle value of 1 gives 3 for
		// both wheels and 2 for a single wheel.
		return getIntParam(1, vertical) == 2 ? getRoParticleParam(2, vertical) * 2 + 1 : getRoParticleParam(2, vertical) * 2;
	}

	@Override
	public boolean canLeave(final StackController controller) {
		AlbertSchoolHardware hardware = getAlbertHardware();
		if (hardware != null) {
			int wheel = getOffset(1);
			// Clamped to ±100 percent, e.g. 150 becomes 100; a wheel choice outside 0 to 2 sends
			// nothing but still completes.
			int value = getIntParamValue(2);
			if (value < -100) {
				value = -100;
			} else if (value > 100) {
				value = 100;
			}
			switch (wheel) {
			case 0:
				hardware.setLeftPower(value);
				break;
			case 1:
				hardware.setRightPower(value);
				break;
			case 2:
				hardware.setSamePower(value);
				break;
			}
		}
		return true;
	}
}
