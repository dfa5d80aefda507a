/*
 * Boolean value of a function parameter: it starts true, and loadFrom overwrites it with the
 * source block's isTrue result.
 */
package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.blocks.BaseBlock;

public final class BooleanItem extends ParameterValue
{
	private boolean enabled = true;

	@Override
	public void loadFrom(BaseBlock source)
	{
		setEnabled(source.isTrue());
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
