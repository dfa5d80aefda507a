/*
 * Abstract ValueItem subtype that adds no members; only subclasses can construct it.
 */
package org.sytenia.studio.stack;

public abstract class StackElementBase extends ValueItem {

	protected StackElementBase() {
	}

}
