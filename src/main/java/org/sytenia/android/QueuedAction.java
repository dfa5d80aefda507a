/*
 * Holds one action that ActionQueue.dispatch checks and then retires.
 */
package org.sytenia.android;

import org.sytenia.api.Robot;
import org.sytenia.api.Updater;

final class QueuedAction {

	/** The robot. */
	Robot	hardware;

	int		state;

	Updater	listener;

	Condition	condition;
}
