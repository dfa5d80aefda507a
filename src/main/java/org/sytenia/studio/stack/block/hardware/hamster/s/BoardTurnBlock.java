/*
 * Control block that turns the Hamster S once on a board, left or right according to its one
 * choice parameter, which is read back as parameter 1. The same choice selects both the generated
 * code template and the sensor task.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class BoardTurnBlock extends HamsterSControlBlock
{
	private static final int[] titleIds = { R.string.block_turn_once_on_board };
	
	public BoardTurnBlock(Context context)
	{
		this(context, 0);
	}
	
	public BoardTurnBlock(Context context, int direction)
	{
		super(context, 3, titleIds);
		
		// Direction is the initial choice index, and it is 0 by default.
		addParam(new DataChoiceVariable(BlockDefaults.getTurnDirectionChoices(context), direction));
	}
	
	private BoardTurnBlock(BoardTurnBlock source)
	{
		super(source);
	}
	
	@Override
	public Block copy()
	{
		return duplicate();
	}
	
	@Override
	public String formatText(SyntaxGenerator generator)
	{
        String code = "";
		
		// Only choices 0 and 1 have a template, so any other value leaves the code empty.
		switch (getOffset(1)) {
		case 0:
			code = generator.formatHardware(33816591, this);
			break;
		case 1:
			code = generator.formatHardware(33816592, this);
			break;
		}
		
		return code;
	}
	
	@Override
	protected CompletableTask createAction(StackController stackController, BaseHardware sensor)
	{
		// Choice 0 turns left, and every other value, not only 1, turns right.
		return getOffset(1) == 0 ? sensor.boardTurnLeft() : sensor.boardTurnRight();
	}
	
	public BoardTurnBlock duplicate()
	{
		return new BoardTurnBlock(this);
	}
}
