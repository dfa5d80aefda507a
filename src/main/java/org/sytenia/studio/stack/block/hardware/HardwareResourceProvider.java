/*
 * Gives hardware blocks their first and default id, an item count and an availability test for an
 * item.
 */
package org.sytenia.studio.stack.block.hardware;

import org.sytenia.studio.stack.hardware.HardwareItem;

public abstract class HardwareResourceProvider
{
	public abstract int getFirstId();

	public int getDefaultId()
	{
		return getFirstId();
	}

	public abstract int getCount();

	public abstract boolean isAvailable(HardwareItem hardware);
}
