/*
 * Selector that yields a float value and can copy itself as the same float-selector kind.
 */
package org.sytenia.studio.stack.selection;

import org.sytenia.studio.stack.value.OptionSource;

public abstract class FloatSelector extends Selector
{
	protected FloatSelector(FloatSelector source)
	{
		super(source);
	}

	protected FloatSelector(OptionSource source)
	{
		super(source);
	}

	public abstract float getValue();

	public abstract FloatSelector copy();
}
