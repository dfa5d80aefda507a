package org.sytenia.android;

import java.util.ArrayList;

final class ActionQueue {

	private static int counter = 0;

	/** The submitted actions. */
	private final static ArrayList pendingActions = new ArrayList();

	/** The ready queue. */
	private final static ArrayList readyActions = new ArrayList();

	/** The current action queue. */
	private final static ArrayList activeActions = new ArrayList();

	/**
	 * Runs the registered actions when the condition is met.
	 */
	static synchronized void dispatch() {
		/* move from the global queue to the dispatcher queue */
		if (pendingActions.size() > 0) {
			synchronized (pendingActions) {
				activeActions.addAll(pendingActions);
				pendingActions.clear();
			}
		}
		/* iterate all actions and find ready actions */
		for (final QueuedAction action : (ArrayList<QueuedAction>) activeActions) {
			if (action.condition.isExpired()) {
				readyActions.add(action);
			} else if (action.condition.isSatisfied()) {
				readyActions.add(action);
				if (action.listener != null) {
					action.listener.update(action.hardware, action.state);
				}
			}
		}
		activeActions.removeAll(readyActions);
		readyActions.clear();
	}

	/**
	 * Clear all.
	 */
	static synchronized void clearAll() {
		synchronized (pendingActions) {
			pendingActions.clear();
		}
		activeActions.clear();
		readyActions.clear();
	}
}
