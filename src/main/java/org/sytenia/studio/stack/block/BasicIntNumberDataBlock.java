/*
 * Base for integer data blocks: subclasses supply getRawInt, and getText and toInt show it as
 * decimal text, for example 42 as "42".
 */
package org.sytenia.studio.stack.block;

import android.content.Context;

public abstract class BasicIntNumberDataBlock extends BasicNumberDataBlock {
	protected BasicIntNumberDataBlock(Context context, int type, int[] thresholds) {
		super(context, type, thresholds);
	}

	protected BasicIntNumberDataBlock(BasicIntNumberDataBlock other) {
		super(other);
	}

	abstract protected int getRawInt();

	protected String formatInt(int value) {
		return value + "";
	}

	@Override
	public String getText() {
		String result = formatInt(getRawInt());
		showText(result);
		return result;
	}

	@Override
	public int toInt() {
		int value = getRawInt();
		showText(formatInt(value));
		return value;
	}

	@Override
	public float toFloat() {
		// Widens through toInt so the monitor still updates; ints above 2^24 can lose precision,
		// so 16777217 becomes 16777216.0f.
		return toInt();
	}
}
