package org.sytenia.studio.stack.block.network;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.chat.ChatClient;
import org.sytenia.studio.stack.chat.RegisterListener;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.value.TextModelVariable;
import org.sytenia.studio.stack.value.TextVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/**
 * Container block that holds its stack until the chat client calls onRegistered.
 */
public final class ConnectToBlock extends NetworkBrickBlock implements
		RegisterListener
{
	// 타이틀 ID
	private static final int[] titleIds = {
			R.string.block_network_connect_to1,
			R.string.block_network_connect_to2 };

	private ChatClient network;
	private boolean connectionRequested;
	private boolean connectionPending;

	/// 생성자
	public ConnectToBlock(Context context)
	{
		// The default is the loopback address with port 60000, which is the lowest port the
		// parameter accepts.
		this(context, "127.0.0.1",
				60000, BlockDefaults.getUserName(context));
	}

	/// 생성자
	public ConnectToBlock(Context context, String hostName, int portNumber,
			String userName)
	{
		super(context, titleIds);
		addParam(new TextModelVariable(R.string.title_ip_address, hostName));

		RangedNumberVariable var = new RangedNumberVariable(R.string.title_port_number, 0, portNumber);
		// The port parameter accepts 60000 to 65535.
		var.setMinimum(60000);
		var.setMaximum(65535);
		addParam(var);
		
		addParam(new TextVariable(R.string.title_name, userName));
	}

	// Private 생성자
	private ConnectToBlock(ConnectToBlock block)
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
	public ConnectToBlock duplicate()
	{
		return new ConnectToBlock(this);
	}

	// 코드 생성
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		return "";
	}

	// 블럭이 컨테이너인지 여부 응답
	@Override
	public boolean isContainer()
	{
		return true;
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
		case 2:
			refreshLabels(view);
			break;
		}
	}

	// 내부 파라미터 폭 계산
	@Override
	public int getLabelIndex(boolean hasParent)
	{
		return getRoParticleParam(2, hasParent);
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
		// connectionPending means connect has been called, and connectionRequested means
		// onRegistered has arrived. The stack waits until the second is set. With no client
		// canLeave returns true at once, and nothing connects.
		boolean possible = true;
		
		// 접속 완료 여부 확인
		if (!connectionRequested)
		{
			if (network != null)
			{
				// 접속 요청은 한 번만 보냄
				if (!connectionPending)
				{
					// canLeave is polled repeatedly, so this flag limits each run to one connect
					// request.
					connectionPending = true;

					// 접속 정보 읽기
					String hostName = getParamText(0);
					int portNumber = getIntParamValue(1);
					String userName = getParamText(2);
					network.connect(hostName, portNumber, userName, this);
				}

				// 실행 불가 판정
				possible = false;
			}
		}
		return possible;
	}

	// 스택을 종료하고 마무리 작업 등을 수행함
	@Override
	public void onExit(StackController controller)
	{
		super.onExit(controller);
		// Both flags are reset on exit and in cleanup, so the next run sends a new request and
		// waits again.
		connectionRequested = false;
		connectionPending = false;
		network = null;
	}

	// 접속 상태 초기화
	@Override
	public void cleanup(StackController controller)
	{
		super.cleanup(controller);
		connectionRequested = false;
		connectionPending = false;
	}

	// 등록 응답
	@Override
	public void onRegistered()
	{
		// This only sets the flag. The stack moves on at the next canLeave check.
		connectionRequested = true;
	}
}
