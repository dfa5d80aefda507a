package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

/**
 * Event block that lets its stack run while the chosen button state holds on a connected turtle.
 */
public final class WhenButtonStateBlock extends TurtleBrickBlock implements
		WhenBlock
{
	// 타이틀 ID
	private static final int[] titleIds = { R.string.block_turtle_when_button_state };

	// 생성자
	public WhenButtonStateBlock(Context context)
	{
		this(context, 0);
	}

	// 생성자
	public WhenButtonStateBlock(Context context, int index)
	{
		super(context, 7, titleIds);
		// The default index 0 selects the first button state option.
		addParam(new ArrayChoiceValue(BlockDefaults.getButtonStateOptions(context), index));
	}

	// Private 생성자
	private WhenButtonStateBlock(WhenButtonStateBlock block)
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
	public WhenButtonStateBlock duplicate()
	{
		return new WhenButtonStateBlock(this);
	}

	// 코드 생성
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		return generator.formatHardware(
				34144259, this,
				getOffset(1));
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
		boolean signal = false;

		// 거북 디바이스가 연결되어 있을 경우에만
		TurtleBlock turtle = getTurtleDevice();
		if (turtle != null)
		{
			// Offsets 0, 1 and 2 check isBumped, isLit and isTouched. Any other offset, or no
			// turtle, keeps the stack waiting. There is no edge detection, so this returns true on
			// every check while the state holds.
			switch (getOffset(1))
			{
				case 0:
					if (turtle.isBumped())
						signal = true;
					break;
				case 1:
					if (turtle.isLit())
						signal = true;
					break;
				case 2:
					if (turtle.isTouched())
						signal = true;
					break;
			}
		}
		return signal;
	}
}
