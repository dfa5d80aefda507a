/*
 * Control block that moves the Hamster S forward one cell on a board. createAction returns the
 * task that the sensor's boardForward call gives back, and formatText emits a fixed hardware
 * template with no arguments.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class BoardMoveForwardBlock extends HamsterSControlBlock
{
	private static final int[] titleIds = { R.string.block_move_forward_once_on_board };
	
	public BoardMoveForwardBlock(Context context)
	{
		super(context, 3, titleIds);
	}
	
	private BoardMoveForwardBlock(BoardMoveForwardBlock source)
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
		return generator.formatHardware(33816590, this);
	}
	
	
	@Override
	protected CompletableTask createAction(StackController stackController, BaseHardware sensor)
	{
		return sensor.boardForward();
	}
	
	/**
	 * Returns the concrete type, so copy can share this path through the private copy constructor.
	 */
	public BoardMoveForwardBlock duplicate()
	{
		return new BoardMoveForwardBlock(this);
	}
}
