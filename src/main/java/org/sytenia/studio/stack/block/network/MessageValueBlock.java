/*
 * Reports, as a float data block, the value the chat client holds for a named message. The client
 * is taken from the controller in onEnter and dropped in onExit, so getRawFloat reads it only
 * between those calls. copy and duplicate both go through duplicateBlock and its copy constructor.
 */
package org.sytenia.studio.stack.block.network;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.chat.ChatClient;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class MessageValueBlock extends BasicFloatNumberDataBlock
{
	// 타이틀 ID
	private static final int[] titleIds = { R.string.block_network_message };

	private ChatClient network;

	// 생성자
	public MessageValueBlock(Context context)
	{
		this(context, BlockDefaults.getMessageName(context));
	}

	// 생성자
	public MessageValueBlock(Context context, String messageName)
	{
		super(context, 12, titleIds);
		addIntParam(1, R.drawable.ic_category_title_network);
		addParam(new TextVariable(R.string.title_message_name, messageName));
	}

	// Private 생성자
	private MessageValueBlock(MessageValueBlock block)
	{
		super(block);
	}

	// 블럭 복제
	@Override
	public Block copy()
	{
		return duplicateBlock();
	}

	// 블럭 복제
	public MessageValueBlock duplicateBlock()
	{
		return new MessageValueBlock(this);
	}

	/**
	 * Serves DataBlock callers through the same path as copy, returning a new block of this same
	 * type.
	 */
	@Override
	public DataBlock duplicate()
	{
		return duplicateBlock();
	}

	// 코드 생성
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		return "";
	}

	@Override
	protected float getRawFloat()
	{
		float value;
		if (network == null)
		{
			// Without a client, as before onEnter or after onExit, the value falls back to 0.
			value = 0;
		}
		else
		{
			// 메시지 값 얻기
			String messageName = getParamText(0);
			// The name is read on every call, so a changed parameter takes effect on the next
			// read.
			value = network.getValue(messageName);
		}
		return value;
	}

	@Override
	public void onEnter(StackController controller)
	{
		super.onEnter(controller);
		network = controller.getRenderer();
	}

	@Override
	public void onExit(StackController controller)
	{
		super.onExit(controller);
		network = null;
	}
}
