package org.sytenia.studio.stack.block.function;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.NumberDataBlock;
import org.sytenia.studio.stack.function.FunctionParameter;
import org.sytenia.studio.stack.function.NumberFunctionParameter;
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

	@Override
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
	protected FunctionParameter getFunction()
	{
		return getNumberFunction();
	}

	protected NumberFunctionParameter getNumberFunction()
	{
		// A bound parameter that is not a NumberFunctionParameter throws ClassCastException here.
		// A null binding passes through as null.
		return (NumberFunctionParameter) super.getFunction();
	}

	@Override
	public DataBlock IDataBlock_getCopy()
	{
		return copy();
	}

	@Override
	public boolean isNumber()
	{
		return true;
	}

	private float readValue()
	{
		NumberFunctionParameter function = getNumberFunction();
		// Before bindParameters finds a parameter, or when none matches, the value reads as 0.
		return function == null ? (float) 0 : function.getValue();
	}

	private String formatFloat(float value)
	{
		return HexUtil.format(value);
	}

	@Override
	public boolean isBoolean()
	{
		return false;
	}

	@Override
	public int getInt()
	{
		// Rounds the float instead of truncating it. The value is shown as a side effect of
		// getFloat.
		return Rounding.round(getFloat());
	}

	@Override
	public String getString()
	{
		String text = formatFloat(readValue());
		showText(text);
		return text;
	}

	@Override
	public int getAsInt()
	{
		return getInt();
	}

	@Override
	public float getFloat()
	{
		float value = readValue();
		showText(formatFloat(value));
		return value;
	}
}
