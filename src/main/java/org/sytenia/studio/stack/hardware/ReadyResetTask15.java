/*
 * Keeps returning false until property 0x900019 is updated with value 0, then writes 0 to owner
 * properties 0x900000 and 0x900001 and returns true.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class ReadyResetTask15 extends CompletableTask {
	
	final TurtleBlock owner;
	
	
	ReadyResetTask15(TurtleBlock owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean run() {
		boolean result = false;
		
		TurtleBlock owner = this.owner;
		
		if(owner.isPropertyUpdated(0x900019)) {
			if(owner.getIntProperty(0x900019) == 0) {
				owner.setIntProperty(0x900000, 0);
				owner.setIntProperty(0x900001, 0);
				
				result = true;
			}
		}
		
		return result;
	}
	
}
