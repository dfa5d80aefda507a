/*
 * Ends a move after a fixed number of run calls by writing 0 to properties 5242883 and 5242884 on
 * the last call.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class ForwardMoveAction extends CompletableTask {

	final AlbertSchoolHardware device;
	
	private int remaining;
	
	ForwardMoveAction(AlbertSchoolHardware device, int remaining) {
		this.device = device;
		this.remaining = remaining;
	}
	
	@Override
	public boolean run() {
		// A remaining count of 1 or less finishes on the first call, and a count of 3 finishes on
		// the third.
		boolean finished = false;

		// stop both outputs once the tick count runs out
		if(--remaining <= 0) {
			device.setIntProperty(5242883, 0);
			device.setIntProperty(5242884, 0);
			
			finished = true;
		}
		
		return finished;
	}
}
