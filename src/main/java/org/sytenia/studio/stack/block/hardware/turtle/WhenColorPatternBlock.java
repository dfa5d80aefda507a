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
 * Event block that fires while the turtle's getDistance reading equals the two chosen pattern
 * colors combined into one number.
 */
public final class WhenColorPatternBlock extends TurtleBrickBlock implements
		WhenBlock
{
	// 타이틀 ID
	private static final int[] titleIds = { R.string.block_turtle_when_color_pattern };

	// 생성자
	public WhenColorPatternBlock(Context context)
	{
		// The defaults pick options 0 and 1, so the two colors start out different.
		this(context, 0, 1);
	}

	// 생성자
	public WhenColorPatternBlock(Context context, int index1, int index2)
	{
		super(context, 7, titleIds);
		addParam(new DynamicChoiceValue(BlockDefaults.getPatternColorOptions(context), index1));
		addParam(new DynamicChoiceValue(BlockDefaults.getPatternColorOptions(context), index2));
	}

	// Private 생성자
	private WhenColorPatternBlock(WhenColorPatternBlock block)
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
	public WhenColorPatternBlock duplicate()
	{
		return new WhenColorPatternBlock(this);
	}

	// 코드 생성
	@Override
	public String formatText(SyntaxGenerator generator)
	{
		return generator.formatHardware(
				34144257, this,
				((RangeOption) getParamEntry(1)).getMax(),
				((RangeOption) getParamEntry(2)).getMax());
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
			int color1 = ((RangeOption) getParamEntry(1)).getMax();
			int color2 = ((RangeOption) getParamEntry(2)).getMax();
			// Color1 supplies the tens and color2 the units, so getMax values 2 and 3 expect a
			// reading of 23. This is true on every check while the reading matches, not only on a
			// change.
			if (turtle.getDistance() == color1 * 10 + color2)
				signal = true;
		}
		return signal;
	}
}
