/*
 * Task list for the tick loop: addTask locks the pending list, and processTasks moves pending
 * tasks into the active list and runs them.
 */
package org.sytenia.studio.stack;

import java.util.ArrayList;

final class TaskQueue
{
	private final ArrayList pending = new ArrayList();
	private final ArrayList finished = new ArrayList();
	private final ArrayList active = new ArrayList();

	void processTasks()
	{
		if (pending.size() > 0) {
			synchronized (pending) {
				active.addAll(pending);
				pending.clear();
			}
		}
		// A task that is already completed is dropped without running; otherwise, run returning
		// true finishes it. Removal waits until after the loop, and it drops every copy of a task
		// that was added twice.
		for (Object obj : active) {
			CompletableTask task = (CompletableTask) obj;
			if (task.isCompleted()) {
				finished.add(task);
			} else if (task.run()) {
				finished.add(task);
			}
		}
		active.removeAll(finished);
		finished.clear();
	}

	void addTask(CompletableTask task)
	{
		if (task != null) {
			synchronized (pending) {
				pending.add(task);
			}
		}
	}

	void clearTasks()
	{
		synchronized (pending) {
			pending.clear();
		}
		active.clear();
		finished.clear();
	}
}
