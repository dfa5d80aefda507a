/*
 * Each time property 0x90001A is updated to 0, writes value to property 0x900006 again until the
 * count runs out, then returns true.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class RepeatTask extends CompletableTask {
	
	final TurtleBlock owner;
	
	private final int value;
	
	private int remaining;
	
	
	RepeatTask(TurtleBlock owner, int remaining, int value) {
		this.owner = owner;
		
		this.value = value;
		
		// Any negative count becomes -1, meaning repeat without end; run() then never returns
		// true.
		this.remaining = (remaining < 0) ? -1 : remaining;
	}
	
	@Override
	public boolean run() {
		boolean result = false;
		
		TurtleBlock owner = this.owner;
		
		if(owner.isPropertyUpdated(0x90001A)) {
			if(owner.getIntProperty(0x90001A) == 0) {
				if(remaining < 0) {
					owner.setIntProperty(0x900006, value); // Forever
				}
				else {
					// With remaining 3, the first two zero updates write value and the third
					// returns true; a count of 0 or 1 finishes on the first zero update without
					// writing.
					if(remaining > 1) {
						remaining--;
						
						owner.setIntProperty(0x900006, value);
					}
					else {
						result = true;
					}
				}
			}
		}
		
		return result;
	}
	
}
