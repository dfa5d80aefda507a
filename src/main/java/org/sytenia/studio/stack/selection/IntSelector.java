/*
 * Selector that yields an int value and can copy itself as the same int-selector kind.
 */
package org.sytenia.studio.stack.selection;

import org.sytenia.studio.stack.value.OptionSource;

public abstract class IntSelector extends Selector
{
	protected IntSelector(IntSelector source)
	{
		super(source);
	}

	protected IntSelector(OptionSource source)
	{
		super(source);
	}

	public abstract int getValue();

	public abstract IntSelector copy();
}
