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
 * Edge-triggered tilt event. It fires once when getCounterC first reaches the value for the chosen
 * option.
 */
public final class WhenTiltBlock extends TurtleBrickBlock implements WhenBlock
{
	// 직전 감지 여부
	private boolean wasTilted;

	// 타이틀 ID
	private static final int[] titleIds = { R.string.block_when_tilt };

	// 생성자
	public WhenTiltBlock(Context context)
	{
		this(context, 0);
	}

	// 생성자
	public WhenTiltBlock(Context context, int index)
	{
		super(context, 7, titleIds);
		addParam(new ArrayChoiceValue(BlockDefaults.getTiltOptions(context), index));
	}

	// Private 생성자
	private WhenTiltBlock(WhenTiltBlock block)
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
	public WhenTiltBlock duplicate()
	{
		return new WhenTiltBlock(this);
	}

	// 코드 생성
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		return "";
	}

	/**
	 * 스택을 시작하고 초기화 작업 등을 수행한다.
	 * 
	 * @param controller
	 *            스택 실행 제어기
	 */
	@Override
	public void onEnter(StackController controller)
	{
		// Clearing the flag on entry lets a tilt already present at start fire on the first check.
		super.onEnter(controller);

		// 직전 감지 여부 초기화
		wasTilted = false;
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
			// 조건 만족 여부 확인
			boolean conditionChecked = false;
			// Offsets 0 to 5 expect getCounterC of 1, -1, 2, -2, 3 and -3 in turn. Any other
			// offset never matches.
			switch (getOffset(1))
			{
				case 0:
					if (turtle.getCounterC() == 1)
						conditionChecked = true;
					break;
				case 1:
					if (turtle.getCounterC() == -1)
						conditionChecked = true;
					break;
				case 2:
					if (turtle.getCounterC() == 2)
						conditionChecked = true;
					break;
				case 3:
					if (turtle.getCounterC() == -2)
						conditionChecked = true;
					break;
				case 4:
					if (turtle.getCounterC() == 3)
						conditionChecked = true;
					break;
				case 5:
					if (turtle.getCounterC() == -3)
						conditionChecked = true;
					break;
			}

			// 조건이 만족되지 않은 상태에서 만족된 경우 참으로 지정
			if (!wasTilted && conditionChecked)
				signal = true;
			// This is stored on every check, so a steady tilt fires only once. The reading must
			// leave the target value before the block can fire again.
			wasTilted = conditionChecked;
		}
		return signal;
	}
}
