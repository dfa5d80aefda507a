/*
 * Base for blocks that start a robot task and hold execution until that task finishes. canLeave is
 * polled: the first call creates the task through createAction, and later calls run it until it
 * reports true. cleanup resets the state for the next run.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.hardware.BaseHardware;

public abstract class HamsterControlBlock extends HamsterBrickBlock {
	private boolean started;
	private CompletableTask action;
	
	protected HamsterControlBlock(Context context, int category, int[] labelIds) {
		super(context, category, labelIds);
	}

	protected HamsterControlBlock(HamsterControlBlock origin) {
		super(origin);
	}
	
	protected abstract CompletableTask createAction(StackController controller, BaseHardware robot);
	
	@Override
	public boolean canLeave(StackController controller) {
		// On the first call, a missing robot or a null task returns true and the block is left at
		// once; otherwise false keeps the stack here.
		if (!started) {
			started = true;
			
			BaseHardware robot = getRobot();
			if (robot != null) {
				action = createAction(controller, robot);
				return action == null;
			}
		} else if (action != null) {
			return action.run();
		}
		
		return true;
	}
	
	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		// started stays set after onExit, so canLeave returns true until cleanup clears it.
		action = null;
	}
	
	@Override
	public void cleanup(StackController controller) {
		super.cleanup(controller);
		started = false;
		action = null;
	}
	
	@Override
	public boolean isContainer() {
		return true;
	}
}
