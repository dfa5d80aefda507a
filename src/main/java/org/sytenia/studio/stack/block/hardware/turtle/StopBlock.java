/*
 * Turtle statement block with no params that stops the turtle. formatText emits the hardware text
 * with no arguments. canLeave calls stopAll on the device when one is attached and returns true
 * either way.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class StopBlock extends TurtleBrickBlock {

	public StopBlock(Context context) {
		super(context, 3, titleIds);
	}
	
	private StopBlock(StopBlock self) {
		super(self);
	}
	
	@Override
	public Block copy() {
		return createCopy();
	}
	
	@Override
	public String formatText(SyntaxGenerator syntax) {
		// No param text is passed, since the block adds no params.
		return syntax.formatHardware(34144305, this);
	}

	@Override
	public boolean canLeave(StackController stack) {
		TurtleBlock turtle = getTurtleDevice();
		
		if (turtle != null) {
			// A single stopAll call replaces setting each output separately.
			turtle.stopAll();
		}
		return true;
	}

	public StopBlock createCopy() {
		return new StopBlock(this);
	}

	private static final int[] titleIds = new int[] { R.string.block_stop };
}
