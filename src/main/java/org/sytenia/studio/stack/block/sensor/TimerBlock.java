/*
 * Reports the elapsed time of a Stopwatch as a float block. It reads the Stopwatch that onEnter
 * takes from controller.getState() and resets, so each run of the block counts from zero.
 * formatFloat caches the text built by HexUtil.floatToString for the last value.
 */
package org.sytenia.studio.stack.block.sensor;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.Stopwatch;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.util.HexUtil;

import school.hamster.android.stack.R;

public final class TimerBlock extends BasicFloatNumberDataBlock {
	private static final int[] labelIds = {
		R.string.block_timer,
	};
	private Stopwatch timer;
	private float cachedValue;
	private String cachedText;
	
	
	public TimerBlock(Context context) {
		super(context, 7, TimerBlock.labelIds);
	}
	
	
	private TimerBlock(TimerBlock copy) {
		super(copy);
	}
	
	@Override
	protected float getRawFloat() {
		// Reads 0 until onEnter has supplied a Stopwatch.
		return this.timer == null ? 0.0F : this.timer.getElapsed();
	}
	
	@Override
	public Block copy() {
		return this.copyTimer();
	}
	
	public TimerBlock copyTimer() {
		return new TimerBlock(this);
	}
	
	@Override
	protected String formatFloat(float value) {
		// The null check forces the first build, since cachedValue starts at 0.0. A NaN value
		// never equals itself, so it is rebuilt on each call.
		if (value != this.cachedValue || this.cachedText == null) {
			this.cachedValue = value;
			this.cachedText = HexUtil.floatToString(value);
		}
		return this.cachedText;
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.getTemplate(401);
	}
	
	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		this.timer = controller.getState();
		this.timer.reset();
	}
	
	@Override
	public DataBlock duplicate() {
		return this.copyTimer();
	}
}
