/*
 * Timed turn block: parameter 1 is the direction (0 left, otherwise right) and parameter 2 is a
 * time in seconds, 1 by default with a floor of 0. createController passes the time and the
 * hardware's max speed to the matching turn distance call and returns its CompletableTask. The
 * label text depends on parameter 2, so setViewAt refreshes labels when that slot changes.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class TurnForSecsBlock extends AlbertSchoolControlBlock {

	private static final int textIds[] = {
		R.string.block_turn_secs1,
		R.string.block_turn_secs2,
	};

	public TurnForSecsBlock(Context context) {
		this(context, 0, 1);
	}

	public TurnForSecsBlock(Context context, int direction, float time) {
		super(context, 3, textIds);
		addParam(new DataChoiceVariable(BlockDefaults.getTurnDirections(context), direction));
		FloatValue v = new FloatValue(R.string.title_turn_time, R.string.unit_secs, time);
		v.setMin(0);
		addParam(v);
	}

	private TurnForSecsBlock(TurnForSecsBlock origin) {
		super(origin);
	}

	@Override
	public TurnForSecsBlock copy() {
		return new TurnForSecsBlock(this);
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		// Directions 0 and 1 each have their own template taking the time text; other values give
		// an empty string.
		int direction = getOffset(1);
		String value = getTextAt(2, generator);
		switch (direction) {
		case 0:
			return generator.formatHardware(33816599, this, new String[] {
					value
					});
		case 1:
			return generator.formatHardware(33816600, this, new String[] {
					value
					});
		default:
			return "";
		}
	}

	@Override
	protected CompletableTask createController(final StackController controller, final AlbertSchoolHardware hardware) {
		int maxSpeed = hardware.getMaxSpeed();
		int direction = getOffset(1);
		// Negative times, e.g. -2, are raised to 0 before being passed on, which matches the
		// parameter's minimum.
		float time = getFloatParam(2);
		if (time < 0) {
			time = 0;
		}
		return direction == 0 ?
				hardware.turnLeftDistance(time, maxSpeed) :
				hardware.turnRightDistance(time, maxSpeed);
	}

	@Override
	public void setViewAt(final BlockView view, final int offset) {
		super.setViewAt(view, offset);
		if (offset == 2) {
			refreshLabels(view);
		}
	}

	@Override
	public int getLabelIndex(final boolean vertical) {
		// Picks label text 0 or 1 from the boolean reading of the time parameter in the given
		// layout.
		return getBooleanParam(2, vertical) ? 1 : 0;
	}
}
