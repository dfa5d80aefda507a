/*
 * Reports one field of the current local date or time as an integer block. getRawInt refreshes an
 * android.text.format.Time on every read and picks the field from the choice at parameter 0.
 * formatText maps the same choice to templates 405 through 411. formatInt caches the decimal text,
 * so repeated reads of an unchanged value reuse one String.
 */
package org.sytenia.studio.stack.block.sensor;

import android.content.Context;
import android.text.format.Time;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicIntNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class CurrentTimeBlock extends BasicIntNumberDataBlock {
	private static final int[] labelIds = {
		R.string.block_current_time,
	};
	private final Time time;
	private int cachedMode;
	private int cachedValue;
	private String cachedText;
	
	
	public CurrentTimeBlock(Context context) {
		// The default choice is 5, the minute field.
		this(context, 5);
	}
	
	public CurrentTimeBlock(Context context, int offset) {
		super(context, 7, CurrentTimeBlock.labelIds);
		this.time = new Time();
		this.addParam(new ArrayChoiceValue(BlockDefaults.getTimeFieldLabels(context), offset));
	}
	
	
	private CurrentTimeBlock(CurrentTimeBlock copy) {
		super(copy);
		// Each copy gets its own Time, so copies never overwrite each other's fields when they
		// read the clock.
		this.time = new Time();
	}
	
	@Override
	protected int getRawInt() {
		this.time.setToNow();
		int value;
		switch (this.getOffset(0)) {
		case 0:
			value = this.time.year;
			break;
		case 1:
			// Time counts months from 0, so adding 1 gives 1 to 12. weekDay likewise runs from 0
			// (Sunday) to 6, so in this block Sunday reads 1 and Saturday reads 7.
			value = this.time.month + 1;
			break;
		case 2:
			value = this.time.monthDay;
			break;
		case 3:
			value = this.time.weekDay + 1;
			break;
		case 4:
			value = this.time.hour;
			break;
		case 5:
			value = this.time.minute;
			break;
		case 6:
			value = this.time.second;
			break;
		default:
			value = 0;
			break;
		}
		return value;
	}
	
	@Override
	public Block copy() {
		return this.copyCurrentTime();
	}
	
	public CurrentTimeBlock copyCurrentTime() {
		return new CurrentTimeBlock(this);
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		String text;
		switch (this.getOffset(0)) {
		case 0:
			text = generator.getTemplate(405);
			break;
		case 1:
			text = generator.getTemplate(406);
			break;
		case 2:
			text = generator.getTemplate(407);
			break;
		case 3:
			text = generator.getTemplate(408);
			break;
		case 4:
			text = generator.getTemplate(409);
			break;
		case 5:
			text = generator.getTemplate(410);
			break;
		case 6:
			text = generator.getTemplate(411);
			break;
		default:
			text = "";
			break;
		}
		return text;
	}
	
	@Override
	public DataBlock duplicate() {
		return this.copyCurrentTime();
	}
	
	@Override
	protected String formatInt(int value) {
		int mode = this.getOffset(0);
		// cachedText starts null, which forces the first build even when value matches the initial
		// cached 0. For example, reading 7 stores "7", and later reads of 7 in the same mode
		// return that String.
		if (value != this.cachedValue || mode != this.cachedMode || this.cachedText == null) {
			this.cachedMode = mode;
			this.cachedValue = value;
			this.cachedText = "" + value;
		}
		return this.cachedText;
	}
}
