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
 * Sends the text of parameter 0 to the receiver named in parameter 1, then lets the stack continue
 * at once.
 */
public final class SendToBlock extends NetworkBrickBlock
{
	// 타이틀 ID
	private static final int[] titleIds = { R.string.block_network_send_to1,
			R.string.block_network_send_to2 };

	private ChatClient network;

	// 생성자
	public SendToBlock(Context context)
	{
		this(context, BlockDefaults.getMessageName(context), BlockDefaults.getReceiverName(context));
	}

	// 생성자
	public SendToBlock(Context context, String message, String receiverName)
	{
		super(context, titleIds);
		addParam(new TextVariable(R.string.title_message_name, message));
		addParam(new TextVariable(R.string.title_receiver_name, receiverName));
	}

	// Private 생성자
	private SendToBlock(SendToBlock block)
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
	public SendToBlock duplicate()
	{
		return new SendToBlock(this);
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
		network = controller.getRenderer();
	}

	// 블럭 뷰 지정
	@Override
	public void setViewAt(BlockView view, int index)
	{
		super.setViewAt(view, index);

		switch (index)
		{
		// Only the view at index 0 is released. Other indices keep the default handling.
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
	 *            스택 실행 제어기
	 * @return <code>true</code>이면 스택 실행을 계속 진행함
	 */
	@Override
	public boolean canLeave(StackController controller)
	{
		// Without a client nothing is sent, but the stack still proceeds.
		if (network != null)
		{
			String message = getParamText(0);
			String receiver = getParamText(1);
			// The receiver is passed first and the message second, the reverse of the parameter
			// order.
			network.sendMessage(receiver, message);
		}
		return true;
	}

	// 스택을 종료하고 마무리 작업 등을 수행함
	@Override
	public void onExit(StackController controller)
	{
		super.onExit(controller);
		// Dropping the client after exit stops a later canLeave from sending through a stale
		// reference.
		network = null;
	}
}
