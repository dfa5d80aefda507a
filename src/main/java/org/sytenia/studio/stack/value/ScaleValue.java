/*
 * Passes 0 and the given maximum to the ranged-number base and turns into a text block; it adds no
 * state of its own.
 */
package org.sytenia.studio.stack.value;

import org.sytenia.studio.stack.blocks.TextBlock;

public final class ScaleValue extends RangedNumberVariable {
	public ScaleValue(final int titleId, final int maxValue) {
		super(titleId, 0, maxValue);
	}

	private ScaleValue(final ScaleValue other) {
		super((RangedNumberVariable)other);
	}

	@Override
	public ScaleValue copy() {
		return new ScaleValue(this);
	}

	@Override
	public TextBlock toBlock() {
		return new TextBlock(this);
	}
}
