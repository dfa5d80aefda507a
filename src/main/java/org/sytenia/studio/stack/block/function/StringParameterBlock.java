/*
 * Function parameter block whose bound value is a ParsedNumberValue, so it can be read as text or
 * as a number. Each read asks the bound value again and shows text on the block through showText.
 */
package org.sytenia.studio.stack.block.function;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.StringDataBlock;
import org.sytenia.studio.stack.function.ParameterValue;
import org.sytenia.studio.stack.function.ParsedNumberValue;

public final class StringParameterBlock extends ParameterBlock
	implements StringDataBlock
{
	public StringParameterBlock(int functionId, int index, String text)
	{
		super(functionId, index, text);
	}

	/**
	 * 블록을 복사한다.
	 */
	public StringParameterBlock copy()
	{
		return new StringParameterBlock(this);
	}

	public Block IBlock_getCopy()
	{
		return copy();
	}

	/**
	 * XML 로딩을 위한 생성자
	 */
	public StringParameterBlock(Context context)
	{
		// no-op constructor
	}

	/**
	 * 블록 복사용 복사 생성자
	 */
	private StringParameterBlock(StringParameterBlock block)
	{
		super(block);
	}

	@Override
	protected ParameterValue getFunction()
	{
		return getStringFunction();
	}

	protected ParsedNumberValue getStringFunction()
	{
		// A bound value of another type throws ClassCastException, and an unbound one gives null.
		return (ParsedNumberValue) super.getFunction();
	}

	@Override
	public DataBlock duplicate()
	{
		return copy();
	}

	@Override
	public boolean isNumeric()
	{
		ParsedNumberValue function = getStringFunction();
		// Unbound parameters count as non-numeric, and bound ones defer to the value's own
		// validity.
		return function == null ? false : function.isValid();
	}

	@Override
	public boolean isBoolean()
	{
		return false;
	}

	@Override
	public int toInt()
	{
		ParsedNumberValue function = getStringFunction();
		// Unbound: numeric reads show "0" and return 0, and getText shows and returns an empty
		// string.
		if (function == null)
		{
			showText("0");
			return 0;
		} else
		{
			// The block shows the parameter's text while the caller gets its int value.
			showText(function.getText());
			return function.getIntValue();
		}
	}

	@Override
	public String getText()
	{
		ParsedNumberValue function = getStringFunction();
		if (function == null)
		{
			showText("");
			return "";
		} else
		{
			String text = function.getText();
			showText(text);
			return text;
		}
	}

	@Override
	public int intValue()
	{
		return toInt();
	}

	@Override
	public float toFloat()
	{
		ParsedNumberValue function = getStringFunction();
		if (function == null)
		{
			showText("0");
			return (float) 0;
		} else
		{
			showText(function.getText());
			// As in toInt, the shown text is the parameter's text, not the returned float.
			return function.getFloatValue();
		}
	}
}
