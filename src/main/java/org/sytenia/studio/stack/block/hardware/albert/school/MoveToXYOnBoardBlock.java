/*
 * Defines a block that moves to a board position. The constructor registers x and y
 * RangedNumberVariables limited to 0..39999, and at run time the two integer parameters are
 * clamped to that same range before moveToPositionLinear is called and its task returned.
 * formatText returns an empty string, so this block adds no generated code text.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

/** <p>보드의 (x, y) 지점으로 이동</p> */
public final class MoveToXYOnBoardBlock extends AlbertSchoolControlBlock {
	private static final int[] stringIds = {
		R.string.block_move_to_x_y,
	};
	
	public MoveToXYOnBoardBlock(Context context) {
		// Defaults to the position (0, 0).
		this(context, 0, 0);
	}

	public MoveToXYOnBoardBlock(Context context, int x, int y) {
		super(context, 3, stringIds);

		RangedNumberVariable xValue = new RangedNumberVariable(R.string.title_board_x, 0, x);
		xValue.setMinimum(0);
		// This bound must match the clamp in createController; change the two together.
		xValue.setMaximum(39999);
		addParam(xValue);

		RangedNumberVariable yValue = new RangedNumberVariable(R.string.title_board_y, 0, y);
		yValue.setMinimum(0);
		yValue.setMaximum(39999);
		addParam(yValue);
	}

	private MoveToXYOnBoardBlock(MoveToXYOnBoardBlock block) {
		super(block);
	}

	public MoveToXYOnBoardBlock createCopy() {
		return new MoveToXYOnBoardBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return "";
	}

	@Override
	protected CompletableTask createController(StackController controller, AlbertSchoolHardware albertHardware) {
		// Each coordinate is clamped again at run time: x = 45000 becomes 39999 and x = -3 becomes
		// 0, and y follows the same rule.
		int x = getIntParamValue(1);
		if (x < 0) {
			x = 0;
		} else if (x > 39999) {
			x = 39999;
		}

		int y = getIntParamValue(2);
		if(y < 0){
			y = 0;
		} else if(y > 39999){
			y = 39999;
		}
		return albertHardware.moveToPositionLinear(x, y);
	}
}
