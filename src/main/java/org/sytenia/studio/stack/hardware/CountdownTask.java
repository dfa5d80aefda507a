/*
 * Returns true on the run() call that brings remaining to zero or below, for example the second
 * call from 2, and writes nothing to the owner.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class CountdownTask extends CompletableTask {
	
	final TurtleBlock owner;
	
	private int remaining;
	
	
	CountdownTask(TurtleBlock owner, int remaining) {
		this.owner = owner;
		
		this.remaining = remaining;
	}
	
	@Override
	public boolean run() {
		return (--remaining <= 0);
	}
	
}
