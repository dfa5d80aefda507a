package org.sytenia.studio.stack.block.network;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.chat.ChatClient;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.TextVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/**
 * Broadcasts the text of parameter 0 through the chat client once per pass, and never makes the
 * stack wait.
 */
public final class BroadcastBlock extends NetworkBrickBlock
{
	// 타이틀 ID
	private static final int[] titleIds = {
			R.string.block_network_broadcast1,
			R.string.block_network_broadcast2 };

	private ChatClient network;

	// 생성자
	public BroadcastBlock(Context context)
	{
		this(context, BlockDefaults.getMessageName(context));
	}

	// 생성자
	public BroadcastBlock(Context context, String message)
	{
		super(context, titleIds);
		addParam(new TextVariable(R.string.title_message_name, message));
	}

	// Private 생성자
	private BroadcastBlock(BroadcastBlock block)
	{
		super(block);
	}

	// 블럭 복제
	@Override
	public Block copy()
	{
		return duplicate();
	}

	// 블럭 복제
	public BroadcastBlock duplicate()
	{
		return new BroadcastBlock(this);
	}

	// 코드 생성
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		return "";
	}

	// 스택을 시작하고 초기화 작업 등을 수행함
	@Override
	public void onEnter(StackController controller)
	{
		super.onEnter(controller);
		// The controller's renderer is kept as the ChatClient only between onEnter and onExit.
		network = controller.getRenderer();
	}

	// 블럭 뷰 지정
	@Override
	public void setViewAt(BlockView view, int index)
	{
		super.setViewAt(view, index);

		switch (index)
		{
			case 0:
				// Only the view at index 0 is released. Other indices keep the default handling.
				refreshLabels(view);
				break;
		}
	}

	// 내부 파라미터 폭 계산
	@Override
	public int getLabelIndex(boolean hasParent)
	{
		return getTopicParticleParam(0, hasParent);
	}

	/**
	 * 스택 실행을 이어나갈 수 있는지 확인한다. 스택을 대기시키고 싶을 때는 <code>false</code>를 반환한다.
	 * 
	 * @param controller
	 *            스택 실행 제어기
	 * @return <code>true</code>이면 스택 실행을 계속 진행함
	 */
	@Override
	public boolean canLeave(StackController controller)
	{
		// Without a client nothing is broadcast, but the stack still proceeds, so the block never
		// stalls.
		if (network != null)
		{
			String message = getParamText(0);
			network.broadcast(message);
		}
		return true;
	}

	// 스택을 종료하고 마무리 작업 등을 수행함
	@Override
	public void onExit(StackController controller)
	{
		super.onExit(controller);
		// Clearing the reference after exit stops a later canLeave from broadcasting through a
		// stale client.
		network = null;
	}
}
