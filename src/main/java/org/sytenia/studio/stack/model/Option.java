/*
 * Base of selectable options: a name, a display label and an enabled flag, all fixed at
 * construction.
 */
package org.sytenia.studio.stack.model;

public abstract class Option
{
	private final String name;
	private final String label;
	private final boolean enabled;

	protected Option(String name)
	{
		this(name, name, true);
	}

	protected Option(String name, String label)
	{
		this(name, label, true);
	}

	protected Option(String name, String label, boolean enabled)
	{
		// A null name or label is stored as an empty string, so the getters never return null; the
		// shorter constructors use the name as the label.
		this.name = name != null ? name : "";
		this.label = label != null ? label : "";
		this.enabled = enabled;
	}

	public String getName()
	{
		return name;
	}

	public String getLabel()
	{
		return label;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
