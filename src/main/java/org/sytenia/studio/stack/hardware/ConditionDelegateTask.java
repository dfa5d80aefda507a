/*
 * Wraps a MoveController as a task: each run() call steps the condition once through update() and
 * returns its result unchanged.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class ConditionDelegateTask extends CompletableTask {
	
	final AlbertSchoolHardware owner;
	
	private final MoveController condition;
	
	
	ConditionDelegateTask(AlbertSchoolHardware owner, MoveController condition) {
		this.owner = owner;
		
		this.condition = condition;
	}
	
	@Override
	public boolean run() {
		return condition.update();
	}
	
}
