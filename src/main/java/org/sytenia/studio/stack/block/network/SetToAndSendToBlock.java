package org.sytenia.studio.stack.block.network;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.chat.ChatClient;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.value.TextVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/**
 * Sends a message name with a float value to the receiver in parameter 2, then lets the stack
 * continue at once.
 */
public final class SetToAndSendToBlock extends NetworkBrickBlock
{
	// 타이틀 ID
	private static final int[] titleIds = {
			R.string.block_network_set_to_and_send_to1,
			R.string.block_network_set_to_and_send_to2,
			R.string.block_network_set_to_and_send_to3,
			R.string.block_network_set_to_and_send_to4 };

	private ChatClient network;

	// 생성자
	public SetToAndSendToBlock(Context context)
	{
		this(context, BlockDefaults.getMessageName(context), 0,
				BlockDefaults.getReceiverName(context));
	}

	// 생성자
	public SetToAndSendToBlock(Context context, String messageName,
			float number, String receiverName)
	{
		super(context, titleIds);
		addParam(new TextVariable(R.string.title_message_name, messageName));
		addParam(new FloatValue(R.string.title_number, 0, number));
		addParam(new TextVariable(R.string.title_receiver_name, receiverName));
	}

	// Private 생성자
	private SetToAndSendToBlock(SetToAndSendToBlock block)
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
	public SetToAndSendToBlock duplicate()
	{
		return new SetToAndSendToBlock(this);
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
		// Views at indices 0 and 1 are both released. Index 2 keeps the default handling.
		case 0:
		case 1:
			refreshLabels(view);
			break;
		}
	}

	// 내부 파라미터 폭 계산
	@Override
	public int getLabelIndex(boolean hasParent)
	{
		// The width counts parameter 0's measure twice and adds parameter 1's. Measures of 10 and
		// 4 give 24.
		return getTopicParticleParam(0, hasParent) * 2
				+ getRoParticleParam(1, hasParent);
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
			float number = getFloatParam(1);
			String receiver = getParamText(2);
			// The argument order is receiver, message, number, which differs from the parameter
			// order of message, number, receiver.
			network.sendMessageWithValue(receiver, message, number);
		}
		return true;
	}

	// 스택을 종료하고 마무리 작업 등을 수행함
	@Override
	public void onExit(StackController controller)
	{
		super.onExit(controller);
		// Clearing the client after exit prevents sending through a stale reference later.
		network = null;
	}
}
