/*
 * Returns true only on a run() where property 0x90001B is reported updated and reads 2, first
 * setting 0x900007 to 0; any other value keeps it waiting.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class ReadyStatusWaitTask extends CompletableTask {
	
	final TurtleBlock owner;
	
	
	ReadyStatusWaitTask(TurtleBlock owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean run() {
		boolean result = false;
		
		TurtleBlock owner = this.owner;
		
		if(owner.isPropertyUpdated(0x90001B)) {
			if(owner.getIntProperty(0x90001B) == 2) {
				owner.setIntProperty(0x900007, 0);
				
				result = true;
			}
		}
		
		return result;
	}
	
}
