package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

/**
 * Counts down an on phase and then an off phase of run() calls, setting property 0x900005 to 0
 * when each phase ends and returning true when the off phase ends.
 */
class TwoPhaseTimerTask extends CompletableTask {
	
	final TurtleBlock owner;
	
	private boolean on;
	
	private int onTicks;
	private int offTicks;
	
	
	TwoPhaseTimerTask(TurtleBlock owner, int onDuration, int offDuration) {
		this.owner = owner;
		
		onTicks = onDuration;
		offTicks = offDuration;
		
		on = true;
	}
	
	@Override
	public boolean run() {
		boolean result = true;
		
		TurtleBlock owner = this.owner;
		
		if(on) {
			if(--onTicks <= 0) {
				owner.setIntProperty(0x900005, 0);
				
				on = false;
				
				// An off duration of 0 or less finishes as the on phase ends; with on 2 and off 3,
				// true first comes on call five.
				result = (offTicks <= 0);
			}
			else {
				result = false;
			}
		}
		else {
			// Once finished, later calls keep decrementing offTicks, write 0 again and return
			// true.
			if(--offTicks <= 0) {
				owner.setIntProperty(0x900005, 0);
			}
			else {
				result = false;
			}
		}
		
		return result;
	}
	
}
