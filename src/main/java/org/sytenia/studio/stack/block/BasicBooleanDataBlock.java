/*
 * Base for data blocks that give a boolean: subclasses supply getBooleanValue, and toBoolean,
 * intValue and getText each format the value with BlockDefaults and show it on the monitor view
 * before returning. intValue gives 1 for true and 0 for false.
 */
package org.sytenia.studio.stack.block;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;

public abstract class BasicBooleanDataBlock extends BasicDataBlock implements BooleanDataBlock {
	protected BasicBooleanDataBlock(Context context, int type, int[] range) {
		super(type, range);
	}

	protected BasicBooleanDataBlock(BasicBooleanDataBlock other) {
		super(other);
	}

	@Override
	public boolean isBoolean() {
		return true;
	}

	abstract protected boolean getBooleanValue();

	@Override
	public boolean isNumeric() {
		return false;
	}

	protected String formatBoolean(boolean value) {
		return BlockDefaults.booleanText(value);
	}

	@Override
	public boolean toBoolean() {
		// Read once per call so the shown text and the returned value agree.
		boolean value = getBooleanValue();
		showText(formatBoolean(value));
		return value;
	}

	@Override
	public int intValue() {
		boolean value = getBooleanValue();
		showText(formatBoolean(value));
		return value ? 1 : 0;
	}

	@Override
	public String getText() {
		String result = formatBoolean(getBooleanValue());
		showText(result);
		return result;
	}
}
