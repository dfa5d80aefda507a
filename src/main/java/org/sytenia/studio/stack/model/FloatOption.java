/*
 * Option that carries a float value; the constructor without a flag makes it enabled.
 */
package org.sytenia.studio.stack.model;

public final class FloatOption extends Option
{
	private final float value;

	public FloatOption(String name, String label, float value)
	{
		this(name, label, value, true);
	}

	public FloatOption(String name, String label, float value, boolean enabled)
	{
		super(name, label, enabled);

		this.value = value;
	}

	public float getValue()
	{
		return value;
	}
}
