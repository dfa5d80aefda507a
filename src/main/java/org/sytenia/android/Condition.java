package org.sytenia.android;

/**
 * The condition of a queued action.
 */
interface Condition {

	/** The action is dropped without running. */
	boolean isExpired();

	/** The action runs. */
	boolean isSatisfied();
}
