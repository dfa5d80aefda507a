/*
 * Finishes after a set number of run calls without touching the device. A count of 1 or less
 * finishes on the first call, and a count of 3 on the third.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class TurnMoveAction extends CompletableTask {

	final HamsterSHardware device;
	
	private int remaining;
	
	TurnMoveAction(HamsterSHardware device, int remaining) {
		this.device = device;
		this.remaining = remaining;
	}
	
	@Override
	public boolean run() {
		return --remaining <= 0;
	}
}
