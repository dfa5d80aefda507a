package org.sytenia.studio.stack.block.network;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.chat.ChatClient;
import org.sytenia.studio.stack.chat.MessageListener;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.TextVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/**
 * Container event block that releases its stack once for each received message whose text equals
 * parameter 0.
 */
public final class WhenReceivedBlock extends NetworkBrickBlock implements
		WhenBlock, MessageListener
{
	// 타이틀 ID
	private static final int[] titleIds = {
			R.string.block_network_when_received1,
			R.string.block_network_when_received2 };

	private ChatClient network;
	private String lastMessage;
	private boolean messageReceived;
	
	// 생성자
	public WhenReceivedBlock(Context context)
	{
		this(context, BlockDefaults.getMessageName(context));
	}

	// 생성자
	public WhenReceivedBlock(Context context, String message)
	{
		super(context, titleIds);
		addParam(new TextVariable(R.string.title_message_name, message));
	}

	// Private 생성자
	private WhenReceivedBlock(WhenReceivedBlock block)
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
	public WhenReceivedBlock duplicate()
	{
		return new WhenReceivedBlock(this);
	}

	// 코드 생성
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		return generator.format(103,
				getTextAt(0, generator));
	}

	// 블럭이 컨테이너인지 여부 응답
	@Override
	public boolean isContainer()
	{
		return true;
	}

	@Override
	public void onMessage(String message)
	{
		// This only sets a flag. A null message, or one arriving before onEnter sets lastMessage,
		// is ignored.
		if (message != null && message.equals(lastMessage))
			messageReceived = true;
	}

	// 스택을 시작하고 초기화 작업 등을 수행함
	@Override
	public void onEnter(StackController controller)
	{
		super.onEnter(controller);
		network = controller.getRenderer();
		// The listener is added here and removed in onExit, so messages reach this block only
		// while its stack runs.
		network.addListener(this);
		
		// 데이터 신호 감지 대기 준비
		lastMessage = getParamText(0);
	}

	// 블럭 뷰 지정
	@Override
	public void setViewAt(BlockView view, int index)
	{
		super.setViewAt(view, index);

		switch (index)
		{
		case 0:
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
	 *            스텍 실행 제어기
	 * @return <code>true</code>이면 스택 실행을 계속 진행함
	 */
	@Override
	public boolean canLeave(StackController controller)
	{
		// lastMessage is re-read on each check, so an edited message name takes effect without a
		// restart.
		boolean possible = false;

		// 유효성 검사
		if (network != null)
		{
			// 대기 중인 메시지 확인
			lastMessage = getParamText(0);
			
			// 신호 감지됨
			if (messageReceived)
			{
				possible = true;
				// Clearing the flag consumes the message. Several matches before one check still
				// release the stack only once.
				messageReceived = false;
			}
		}
		return possible;
	}

	// 스택을 종료하고 마무리 작업 등을 수행함
	@Override
	public void onExit(StackController controller)
	{
		super.onExit(controller);
		if (network != null)
			network.removeListener(this);
		network = null;
		// Resetting on exit keeps a message from a previous run from firing the next one.
		lastMessage = null;
		messageReceived = false;
	}
}
