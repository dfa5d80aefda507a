/*
 * Option with an int min and max plus a cyclic flag, enabled unless a flag says otherwise.
 */
package org.sytenia.studio.stack.model;

public final class RangeOption extends Option
{
	private final int min;
	private final int max;
	private final boolean cyclic;

	/**
	 * The argument order is min, then cyclic, then max.
	 */
	public RangeOption(String name, String label, int min, boolean cyclic, int max)
	{
		this(name, label, min, cyclic, max, true);
	}

	public RangeOption(String name, String label, int min, boolean cyclic, int max, boolean enabled)
	{
		super(name, label, enabled);

		this.min = min;
		this.max = max;
		this.cyclic = cyclic;
	}

	public int getMin()
	{
		return min;
	}

	public boolean isCyclic()
	{
		return cyclic;
	}

	public int getMax()
	{
		return max;
	}
}
