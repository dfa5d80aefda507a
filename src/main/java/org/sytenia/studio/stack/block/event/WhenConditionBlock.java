/*
 * Event block that watches a boolean parameter and lets its stack continue once for each rising
 * edge of that value.
 */
package org.sytenia.studio.stack.block.event;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class WhenConditionBlock extends WhenEventBlock {
	private static final int[] resourceIds = new int[] { R.string.block_when_condition };
	/**
	 * Value seen on the previous poll.
	 */
	private boolean lastValue;

	public WhenConditionBlock(Context context) {
		super(context, resourceIds);
		addParam(new BooleanValue(R.string.title_boolean, true));
	}

	private WhenConditionBlock(WhenConditionBlock source) {
		super(source);
	}

	public WhenConditionBlock copy() {
		return new WhenConditionBlock(this);
	}

	public Block duplicate() {
		return copy();
	}

	@Override
	public String formatText(SyntaxGenerator format) {
		String value = getTextAt(0, format);
		return format.format(102, value);
	}

	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		// Starting from false means a condition that is already true on entry counts as a rising
		// edge.
		lastValue = false;
	}

	@Override
	public boolean canLeave(StackController controller) {
		boolean value = hasFlag(0);
		// fires only on a false-to-true transition
		boolean done = !lastValue && value;
		// Example: hasFlag values false, true, true, false, true give results false, true, false,
		// false, true.
		lastValue = value;
		return done;
	}

	@Override
	public boolean isContainer() {
		return true;
	}
}
