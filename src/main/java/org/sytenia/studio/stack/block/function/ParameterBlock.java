/*
 * Base for data blocks that stand for one parameter of a user-defined function, found by function
 * id and parameter index. bindParameters asks a ParameterProvider for the value, and subclasses
 * read that value through getFunction. The shown text lives in a TextSlots holder that readXml
 * takes from the matching parameter of the function definition. clearFlag marks the block when
 * that function is gone or when the block lies outside that function's stack.
 */
package org.sytenia.studio.stack.block.function;

import android.content.Context;

import java.io.IOException;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.BasicDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.blocks.TextSlots;
import org.sytenia.studio.stack.blocks.TextValueBlock;
import org.sytenia.studio.stack.function.ParameterValue;
import org.sytenia.studio.stack.XmlAttributes;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import school.hamster.android.stack.R;

public abstract class ParameterBlock extends BasicDataBlock
{
	private int functionId;
	private int index;
	/**
	 * Shared by reference, because the copy constructor and readXml both reuse another block's
	 * holder, so setIndexAndText on one block changes the text seen by all of them.
	 */
	private TextSlots valueHolder;
	/**
	 * Null until bindParameters runs with a non-null provider.
	 */
	private ParameterValue function;

	/**
	 * XML 로딩을 위한 생성자
	 */
	protected ParameterBlock()
	{
		super(4);
	}

	protected ParameterBlock(int functionId, int index, String text)
	{
		super(4);
		this.functionId = functionId;
		this.index = index;
		this.valueHolder = new TextValueBlock(text);
	}

	/**
	 * 블록 복사용 복사 생성자
	 */
	protected ParameterBlock(ParameterBlock block)
	{
		super(block);
		this.functionId = block.functionId;
		this.index = block.index;
		this.valueHolder = block.valueHolder;
	}

	protected ParameterValue getFunction()
	{
		return this.function;
	}

	public int getFunctionId()
	{
		return this.functionId;
	}

	public int getIndex()
	{
		return this.index;
	}

	public TextSlots getValueHolder()
	{
		return this.valueHolder;
	}

	public void setIndexAndText(int index, String text)
	{
		this.index = index;
		this.valueHolder.setText(0, text);
	}

	@Override
	public void bindParameters(ParameterProvider context, Block above)
	{
		// A null provider leaves the block untouched, including the parent's binding, so an
		// earlier bound value stays.
		if (context != null)
		{
			super.bindParameters(context, above);
			this.function = context.findParameter(functionId, index);
		}
	}

	@Override
	protected void savePosition(XmlSerializer serializer, BlockContainer blockContainer) throws IOException
	{
		// Writes id and index before the parent's attributes, and readXml reads both back with 0
		// when they are absent.
		serializer.attribute(null, "id", blockContainer.getFunctions().getIdText(getFunctionId()));
		serializer.attribute(null, "index", "" + getIndex());
		super.savePosition(serializer, blockContainer);
	}

	@Override
	public void readXml(Context context, XmlPullParser parser, StackProject project, BlockContainer blockContainer)
	{
		this.functionId = XmlAttributes.readInt(parser, "id", 0);
		this.index = XmlAttributes.readInt(parser, "index", 0);
		FunctionBlock function = blockContainer.getFunctions().getFunction(functionId);
		// If the id matches no function, neither the holder nor the parent's XML state is read, so
		// the block keeps what its constructor set.
		if (function != null)
		{
			DataBlock parameter = function.getDataBlock(index);
			if (parameter instanceof ParameterBlock)
			{
				this.valueHolder = ((ParameterBlock) parameter).getValueHolder();
			}
			super.readXml(context, parser, project, blockContainer);
		}
	}

	// first block of the stack this block belongs to
	private Block toBoolean()
	{
		Stack parent = getStack();
		return parent == null || parent.getBlockCount() <= 0 ? null : parent.getBlockAt(0);
	}

	@Override
	public void clearFlag()
	{
		super.clearFlag();
		BlockContainer blockContainer = BlockContainer.getCurrent();
		if (blockContainer != null)
		{
			// Unknown function ids are flagged first. Then a block not owned by a FunctionBlock is
			// flagged unless the first block of its stack defines the same function. With no
			// current container, only the parent's clearing runs.
			if (blockContainer.getFunctions().getFunction(getFunctionId()) == null)
			{
				setFlagged(true, R.string.error_no_function);
			} else
			{
				if (!(getOwner() instanceof FunctionBlock))
				{
					Block boolValue = toBoolean();
					if (boolValue instanceof FunctionBlock)
					{
						setFlagged(((FunctionBlock) boolValue).getFunctionId() != functionId, R.string.error_invalid_parameter_in_function);
					} else
					{
						setFlagged(true, R.string.error_parameter_not_in_function);
					}
				}
			}
		}
	}
}
