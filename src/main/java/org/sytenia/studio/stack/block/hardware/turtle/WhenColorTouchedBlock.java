package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.value.DynamicChoiceValue;

import school.hamster.android.stack.R;

/**
 * Edge-triggered event block. canLeave is true only on the check where getSound first equals the
 * chosen color code, not while it stays equal.
 */
public final class WhenColorTouchedBlock extends TurtleBrickBlock implements
		WhenBlock
{
	// 직전 감지 여부
	private boolean wasTouched;

	// 타이틀 ID
	private static final int[] titleIds = { R.string.block_turtle_when_color_touched };

	// 생성자
	public WhenColorTouchedBlock(Context context)
	{
		this(context, 0);
	}

	// 생성자
	public WhenColorTouchedBlock(Context context, int index)
	{
		super(context, 7, titleIds);
		addParam(new DynamicChoiceValue(BlockDefaults.getTouchColorOptions(context), index));
	}

	// Private 생성자
	private WhenColorTouchedBlock(WhenColorTouchedBlock block)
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
	public WhenColorTouchedBlock duplicate()
	{
		return new WhenColorTouchedBlock(this);
	}

	// 코드 생성
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		// This block contributes no generated code.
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
		// Clearing wasTouched on entry lets a color that is already sensed when the stack starts
		// fire once on the first check.
		super.onEnter(controller);

		// 직전 감지 여부 초기화
		wasTouched = false;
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
			int code = ((RangeOption) getParamEntry(1)).getMax();
			boolean conditionChecked = turtle.getSound() == code;

			// 조건이 만족되지 않은 상태에서 만족된 경우 참으로 지정
			if (!wasTouched && conditionChecked)
				signal = true;
			// This is stored on every check, so a held color fires once and must leave the code
			// before it can fire again. Without a turtle the previous value is kept.
			wasTouched = conditionChecked;
		}
		return signal;
	}
}
