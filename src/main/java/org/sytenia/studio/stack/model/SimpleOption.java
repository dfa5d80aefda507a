/*
 * Option with only a name and label, always enabled.
 */
package org.sytenia.studio.stack.model;

public final class SimpleOption extends Option
{
	public SimpleOption(String name)
	{
		super(name);
	}

	public SimpleOption(String name, String label)
	{
		super(name, label);
	}
}
