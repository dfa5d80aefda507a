/*
 * Runs a hardware action across repeated canLeave calls. The first call creates the action through
 * createAction and holds the block if an action was made. Later calls return whatever action.run()
 * reports. onExit drops the action, and cleanup also clears started so that the next run creates a
 * fresh action.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.hardware.BaseHardware;

public abstract class HamsterSControlBlock extends HamsterSBrickBlock {
	private boolean started;
	private CompletableTask action;

	protected HamsterSControlBlock(Context context, int category, int[] labels) {
		super(context, category, labels);
	}

	protected HamsterSControlBlock(HamsterSControlBlock src) {
		super(src);
	}

	@Override
	public boolean canLeave(StackController controller) {
		boolean result = true;
		if ( started ) {
			// With no robot, or when createAction returned null, action stays null and every later
			// call returns true.
			if ( action != null )
				result = action.run();
		} else {
			started = true;
			BaseHardware robot = getSensor();
			if ( robot != null ) {
				action = createAction(controller, robot);
				if ( action != null )
					result = false;
			}
		}
		return result;
	}

	protected abstract CompletableTask createAction(StackController controller, BaseHardware robot);

	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		// started stays true until cleanup, so a canLeave in between returns true without creating
		// a new action.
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
