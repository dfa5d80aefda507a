/*
 * Boolean data block that stands for a function parameter: it reads the BooleanItem behind the
 * parameter and reports it as a flag, a 0/1 int or text, showing that text on the block on every
 * read.
 */
package org.sytenia.studio.stack.block.function;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.BooleanDataBlock;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.function.BooleanItem;
import org.sytenia.studio.stack.function.ParameterValue;

public final class BooleanParameterBlock extends ParameterBlock implements BooleanDataBlock {

	public BooleanParameterBlock(int functionId, int index, String text) {
		super(functionId, index, text);
	}

	/**
	 * This constructor passes no function id, index or text to ParameterBlock.
	 */
	public BooleanParameterBlock(Context context) {
	}

	private BooleanParameterBlock(BooleanParameterBlock source) {
		super(source);
	}

	protected BooleanItem getParameter() {
		// Narrows the base value to BooleanItem; a value of any other type would throw
		// ClassCastException.
		return (BooleanItem) super.getFunction();
	}

	@Override
	protected ParameterValue getFunction() {
		return getParameter();
	}

	private boolean readValue() {
		BooleanItem parameter = getParameter();
		// A missing parameter reads as false.
		return parameter == null ? false : parameter.isEnabled();
	}

	private String formatValue(boolean enabled) {
		return BlockDefaults.booleanText(enabled);
	}

	@Override
	public int intValue() {
		boolean flag = readValue();
		showText(formatValue(flag));
		// Example: an enabled item returns 1 and shows booleanText(true).
		return flag ? 1 : 0;
	}

	@Override
	public boolean isNumeric() {
		return false;
	}

	@Override
	public boolean toBoolean() {
		boolean flag = readValue();
		showText(formatValue(flag));
		return flag;
	}

	@Override
	public String getText() {
		String text = formatValue(readValue());
		showText(text);
		return text;
	}

	public BooleanParameterBlock copy() {
		return new BooleanParameterBlock(this);
	}

	@Override
	public DataBlock duplicate() {
		return copy();
	}

	@Override
	public boolean isBoolean() {
		return true;
	}
}
