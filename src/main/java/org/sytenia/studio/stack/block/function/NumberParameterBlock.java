package org.sytenia.studio.stack.block.function;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.NumberDataBlock;
import org.sytenia.studio.stack.function.ParameterValue;
import org.sytenia.studio.stack.function.FloatValue;
import org.sytenia.studio.stack.util.Rounding;
import org.sytenia.studio.stack.util.HexUtil;

/**
 * Parameter block whose bound function parameter holds a number. Every read also shows the
 * formatted value on the block.
 */
public final class NumberParameterBlock extends ParameterBlock
	implements NumberDataBlock
{
	public NumberParameterBlock(int functionId, int index, String text)
	{
		super(functionId, index, text);
	}

	/**
	 * 블록을 복사한다.
	 */
	public NumberParameterBlock copy()
	{
		return new NumberParameterBlock(this);
	}

	public Block IBlock_getCopy()
	{
		return copy();
	}

	/**
	 * XML 로딩을 위한 생성자
	 */
	public NumberParameterBlock(Context context)
	{
		// no-op constructor
	}

	/**
	 * 블록 복사용 복사 생성자
	 */
	private NumberParameterBlock(NumberParameterBlock block)
	{
		super(block);
	}

	@Override
	protected ParameterValue getFunction()
	{
		return getNumberFunction();
	}

	protected FloatValue getNumberFunction()
	{
		// A bound parameter that is not a FloatValue throws ClassCastException here.
		// A null binding passes through as null.
		return (FloatValue) super.getFunction();
	}

	@Override
	public DataBlock duplicate()
	{
		return copy();
	}

	@Override
	public boolean isNumeric()
	{
		return true;
	}

	private float readValue()
	{
		FloatValue function = getNumberFunction();
		// Before bindParameters finds a parameter, or when none matches, the value reads as 0.
		return function == null ? (float) 0 : function.getValue();
	}

	private String formatFloat(float value)
	{
		return HexUtil.floatToString(value);
	}

	@Override
	public boolean isBoolean()
	{
		return false;
	}

	@Override
	public int toInt()
	{
		// Rounds the float instead of truncating it. The value is shown as a side effect of
		// toFloat.
		return Rounding.round(toFloat());
	}

	@Override
	public String getText()
	{
		String text = formatFloat(readValue());
		showText(text);
		return text;
	}

	@Override
	public int intValue()
	{
		return toInt();
	}

	@Override
	public float toFloat()
	{
		float value = readValue();
		showText(formatFloat(value));
		return value;
	}
}
