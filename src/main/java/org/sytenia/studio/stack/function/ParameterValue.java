/*
 * Base for parameter value holders, each filling itself from a block.
 */
package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.blocks.BaseBlock;

public abstract class ParameterValue {
	protected ParameterValue() {
	}

	public abstract void loadFrom(BaseBlock block);
}
