package org.sytenia.studio.stack;

/**
 * Per-name data held by a DataCollection. clear empties the data while the name stays.
 */
public abstract class DataStore {

	protected DataStore() {

	}

	/**
	 * Clears the stored data.
	 */
	public abstract void clear();

}
