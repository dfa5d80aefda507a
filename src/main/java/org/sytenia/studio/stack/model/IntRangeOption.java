/*
 * Option that carries an int min and max. Constructors without a label reuse the name as label,
 * those without a flag are enabled, and those given a single value store it as both ends, so a
 * value of 5 gives 5 to 5.
 */
package org.sytenia.studio.stack.model;

public final class IntRangeOption extends Option
{
	private final int min;
	private final int max;

	public IntRangeOption(String name, int value)
	{
		this(name, name, value, value, true);
	}

	public IntRangeOption(String name, int min, int max)
	{
		this(name, name, min, max, true);
	}

	public IntRangeOption(String name, int min, int max, boolean enabled)
	{
		this(name, name, min, max, enabled);
	}

	public IntRangeOption(String name, String label, int value)
	{
		this(name, label, value, value, true);
	}

	public IntRangeOption(String name, String label, int min, int max, boolean enabled)
	{
		super(name, label, enabled);

		this.min = min;
		this.max = max;
	}

	public int getMin()
	{
		return min;
	}

	public int getMax()
	{
		return max;
	}
}
