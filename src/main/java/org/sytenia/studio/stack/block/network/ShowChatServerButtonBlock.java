/*
 * A toggle button block with the show-server label; each click sends notification code 106 through
 * ListenerHolder for its listener to act on.
 */
package org.sytenia.studio.stack.block.network;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class ShowChatServerButtonBlock extends ButtonBlock
{
	// 생성자
	public ShowChatServerButtonBlock()
	{
		super(R.string.button_show_server);
	}

	// Private 생성자
	private ShowChatServerButtonBlock(ShowChatServerButtonBlock block)
	{
		super(block);
	}

	@Override
	public Block copy()
	{
		return duplicate();
	}

	public ShowChatServerButtonBlock duplicate()
	{
		return new ShowChatServerButtonBlock(this);
	}

	@Override
	public boolean isToggle()
	{
		return true;
	}

	// 클릭 처리
	@Override
	public void onClick()
	{
		// Sent on every click, whatever the toggle state, since no state is checked here.
		ListenerHolder.notifyListener(106);
	}
}
