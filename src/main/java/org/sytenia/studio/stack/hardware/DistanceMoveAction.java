/*
 * Runs a move in two counted phases, one phase step per call to run, and writes 0 to property
 * 4194312 as each phase ends. run returns true when the task is done. The second counter is only
 * read or decremented after the first phase has ended.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class DistanceMoveAction extends CompletableTask {
	
	private int firstPhaseRemaining;
	
	private int secondPhaseRemaining;
	
	private boolean firstPhase;
	
	final HamsterSHardware device;
	
	DistanceMoveAction(HamsterSHardware device, int firstRemaining, int secondRemaining) {
		this.device = device;
		this.firstPhaseRemaining = firstRemaining;
		this.secondPhaseRemaining = secondRemaining;
		
		this.firstPhase = true;
	}
	
	@Override
	public boolean run() {
		boolean finished = true;
		
		if(firstPhase) {
			// The decrement comes first, so a count of 3 keeps running on calls 1 and 2 and ends
			// the phase on call 3. A count of 0 or less ends it on the first call.
			if(--firstPhaseRemaining > 0) {
				finished = false;
			} else {
				device.setIntProperty(4194312, 0);			
				
				firstPhase = false;
				// A second count of 0 or less finishes the task on this same call instead of one
				// call later.
				finished = secondPhaseRemaining <= 0;
			}
		} else {
			if(--secondPhaseRemaining > 0) {
				finished = false;
			} else {
				device.setIntProperty(4194312, 0);			
			}
		}
		
		return finished;
	}
}
