/*
 * Defines a block that sets the board dimensions and continues. The constructor adds width and
 * height SelectedNumberVariables that offer BlockDefaults board sizes within 1..40000, and
 * canLeave clamps both integer parameters to that range before passing them to setPairValues. No
 * call is made when getAlbertHardware returns null, and canLeave returns true in every case. Code
 * text comes from formatHardware with both parameter texts in width, height order.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.selection.IntSelection;
import org.sytenia.studio.stack.value.SelectedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** <p>보드 크기 설정</p> */
public final class SetBoardSizeToBlock extends AlbertSchoolBrickBlock {
	private static final int[] stringIds = {
		R.string.block_set_board_size_to1,
		R.string.block_set_board_size_to2,
	};
	
	public SetBoardSizeToBlock(Context context) {
		// Defaults: width argument 3, height argument 2.
		this(context, 3, 2);
	}

	public SetBoardSizeToBlock(Context context, int x, int y) {
		super(context, 3, stringIds);

		SelectedNumberVariable xValue = new SelectedNumberVariable(R.string.title_board_width, 0, new IntSelection(BlockDefaults.getBoardSizes()), x);
		// The floor is 1, not 0 as for board coordinates in MoveToXYOnBoardBlock; these bounds
		// must match the clamp in canLeave.
		xValue.setMinimum(1);
		xValue.setMaximum(40000);
		addParam(xValue);

		SelectedNumberVariable yValue = new SelectedNumberVariable(R.string.title_board_height, 0, new IntSelection(BlockDefaults.getBoardSizes()), y);
		yValue.setMinimum(1);
		yValue.setMaximum(40000);
		addParam(yValue);
	}

	private SetBoardSizeToBlock(SetBoardSizeToBlock block) {
		super(block);
	}

	public SetBoardSizeToBlock createCopy() {
		return new SetBoardSizeToBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		String param1 = getTextAt(1, generator);
		String param2 = getTextAt(2, generator);
		return generator.formatHardware(33816602, this, new String[]{param1, param2});
	}

	@Override
	public void setViewAt(BlockView blockView, int idx) {
		super.setViewAt(blockView, idx);
		switch (idx) {
			case 2:
				// The label depends on parameter 2 through getRoParticleParam, so it is refreshed
				// when that value changes.
				refreshLabels(blockView);
				break;
		}
	}
	
	@Override
	public int getLabelIndex(boolean isValueBlock) {
		return getRoParticleParam(2, isValueBlock);
	}

	@Override
	public boolean canLeave(StackController controller) {
		AlbertSchoolHardware albertHardware = getAlbertHardware();
		if (albertHardware != null) {
			int x = getIntParamValue(1);
			// Clamped again at run time: a width of 0 becomes 1 and 50000 becomes 40000, and the
			// height follows the same rule.
			if (x < 1) {
				x = 1;
			} else if (x > 40000) {
				x = 40000;
			}

			int y = getIntParamValue(2);
			if(y < 1){
				y = 1;
			} else if(y > 40000){
				y = 40000;
			}
			albertHardware.setPairValues(x, y);
		}
		return true;
	}
}
