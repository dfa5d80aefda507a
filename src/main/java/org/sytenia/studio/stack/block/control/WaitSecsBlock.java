/*
 * Holds the script for a time set in parameter 0. On each call, canLeave converts that time with
 * Rounding.roundTimes50 into a number of calls. It returns false and bumps elapsedSecs until that
 * number is reached. cleanup zeroes the counter so every run waits the full amount, and the label
 * shown depends on the same parameter.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.util.Rounding;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class WaitSecsBlock extends BasicBrickBlock {
	private static final int[] labelIds = { R.string.block_wait_secs1, R.string.block_wait_secs2 };

	/**
	 * Counts the canLeave calls in this run that have returned false.
	 */
	private int elapsedSecs;

	public WaitSecsBlock(final Context context) {
		this(context, 1f);
	}

	public WaitSecsBlock(final Context context, final float time) {
		super(context, 2, labelIds);
		final FloatValue secs = new FloatValue(R.string.title_time, R.string.unit_secs, time);
		// The editor keeps the time at 0 or more; canLeave also treats negative values as 0.
		secs.setMin(0);
		addParam(secs);
	}

	private WaitSecsBlock(final WaitSecsBlock src) {
		super(src);
	}

	// ===========================================
	// methods (Block)
	// ===========================================

	public WaitSecsBlock copyBlock() {
		return new WaitSecsBlock(this);
	}

	@Override
	public Block copy() {
		return copyBlock();
	}

	// ===========================================
	// methods (BasicStack)
	// ===========================================

	@Override
	public String formatText(final SyntaxGenerator generator) {
		return generator.format(201, getTextAt(0, generator));
	}

	// ===========================================
	// methods (ParamBlock)
	// ===========================================

	@Override
	public void setViewAt(final BlockView view, final int viewIndex) {
		if (viewIndex == 0) {
			refreshLabels(view);
		}
	}

	@Override
	public int getLabelIndex(final boolean forTablet) {
		// Returns label 1 when getBooleanParam(0, forTablet) is true and label 0 otherwise.
		return getBooleanParam(0, forTablet) ? 1 : 0;
	}

	// ===========================================
	// methods (BasicBlock)
	// ===========================================

	@Override
	public boolean canLeave(final StackController controller) {
		final float requested = getFloatParam(0);
		// the wait time is converted to a number of calls to wait for; negative times count as zero
		final int seconds = Rounding.roundTimes50(!(requested < 0) ? requested : 0);
		// The target is recomputed on every call. Example: if roundTimes50 yields 3, calls 1 to 3
		// return false and raise the counter to 3, and call 4 returns true. A target of 0 returns
		// true on the first call.
		if (this.elapsedSecs < seconds) {
			this.elapsedSecs++;
			return false;
		}
		return true;
	}

	@Override
	public void cleanup(final StackController controller) {
		super.cleanup(controller);
		// Without this reset, a later run would start with the old count and wait less, or not at
		// all.
		this.elapsedSecs = 0;
	}

	// ===========================================
	// methods (ParamBlock)
	// ===========================================

	@Override
	public boolean isContainer() {
		return true;
	}
}
