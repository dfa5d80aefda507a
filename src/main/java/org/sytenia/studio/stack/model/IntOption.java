/*
 * Option that carries an int value; the two-argument constructor reuses the name as label and
 * enables it.
 */
package org.sytenia.studio.stack.model;

public final class IntOption extends Option
{
	private final int value;

	public IntOption(String name, int value)
	{
		this(name, name, value, true);
	}

	public IntOption(String name, String label, int value, boolean enabled)
	{
		super(name, label, enabled);

		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
