/*
 * Base for text-valued data blocks that derive numbers from their text. Subclasses supply
 * getRawText, getText passes that text to showText and returns it, and toFloat and toInt parse it,
 * giving 0 for text that does not parse.
 */
package org.sytenia.studio.stack.block;

import android.content.Context;

import org.sytenia.studio.stack.util.Rounding;

public abstract class BasicStringDataBlock extends BasicDataBlock implements StringDataBlock {
	
	protected BasicStringDataBlock(Context context, int fontDefaultRes, int[] color_override) {
		super(fontDefaultRes, color_override);
	}

	protected BasicStringDataBlock(BasicStringDataBlock src) {
		super(src);
	}
	
	@Override
	public boolean isNumeric() {
		// Any parse failure, including null text, gives false instead of an exception; for example
		// "3.5" is numeric and "abc" is not.
		boolean ok = false;
		String text = getRawText();
		try {
			Float.parseFloat(text);
			ok = true;
		} catch (Exception e) { }
		return ok;
	}

	@Override
	public int toInt() {
		// Rounds the result of toFloat, so non-numeric text gives the rounding of 0.
		return Rounding.round(toFloat());
	}

	@Override
	public String getText() {
		String text = getRawText();
		showText(text);
		return text;
	}
	
	protected abstract String getRawText();

	@Override
	public boolean isBoolean() {
		return false;
	}

	@Override
	public int intValue() {
		return  toInt();
	}

	@Override
	public float toFloat() {
		// Reads through getText, so every conversion also calls showText; text such as "x1" falls
		// through to 0.
		String text = getText();
		float fval = 0;
		try {
			fval = Float.parseFloat(text);
		} catch (Exception e) { }
		return fval;
	}

}
