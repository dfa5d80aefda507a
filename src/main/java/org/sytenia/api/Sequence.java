package org.sytenia.api;

import java.util.List;

/**
 * A list of robots.
 */
public interface Sequence {

	/** The robots, as {@link Robot} items. */
	List getItems();
}
