/*
 * Lets a set number of run() calls pass, then sets owner properties 0x900000 and 0x900001 to 0 and
 * returns true.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class CountdownResetTask7 extends CompletableTask {
	
	final TurtleBlock owner;
	
	private int remaining;
	
	
	CountdownResetTask7(TurtleBlock owner, int remaining) {
		this.owner = owner;
		
		this.remaining = remaining;
	}
	
	@Override
	public boolean run() {
		boolean result = false;
		
		TurtleBlock owner = this.owner;
		
		// The count is decremented before the test, so remaining n fires on call n; any start of 0
		// or less fires on call one.
		if(--remaining <= 0) {
			owner.setIntProperty(0x900000, 0);
			owner.setIntProperty(0x900001, 0);
			
			result = true;
		}
		
		return result;
	}
	
}
