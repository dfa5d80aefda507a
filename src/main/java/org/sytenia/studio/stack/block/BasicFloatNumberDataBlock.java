/*
 * Base for float data blocks: subclasses supply getRawFloat, getText and toFloat format it with
 * HexUtil and show it on the monitor, and toInt rounds it with Rounding.
 */
package org.sytenia.studio.stack.block;

import android.content.Context;

import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.util.Rounding;

public abstract class BasicFloatNumberDataBlock extends BasicNumberDataBlock {
	protected BasicFloatNumberDataBlock(Context context, int type, int[] thresholds) {
		super(context, type, thresholds);
	}

	protected BasicFloatNumberDataBlock(BasicFloatNumberDataBlock other) {
		super(other);
	}

	abstract protected float getRawFloat();

	protected String formatFloat(float value) {
		return HexUtil.floatToString(value);
	}

	@Override
	public String getText() {
		String result = formatFloat(getRawFloat());
		showText(result);
		return result;
	}

	@Override
	public int toInt() {
		// Goes through toFloat, so the monitor shows the float text rather than the rounded
		// integer.
		return Rounding.round(toFloat());
	}

	@Override
	public float toFloat() {
		float value = getRawFloat();
		showText(formatFloat(value));
		return value;
	}
}
