/*
 * Number-source variable whose public constructor passes its third argument as the starting value
 * rather than an option index. copy and duplicateRanged both go through copyOf, so copies stay
 * NumberVariable.
 */
package org.sytenia.studio.stack.value;

import org.sytenia.studio.stack.selection.MappedSelection;

public final class NumberVariable extends NumberSourceVariable {
	public NumberVariable(final int n, final int n2, final int n3, final MappedSelection mappedSelection) {
		super(n, n2, n3, mappedSelection);
	}

	private NumberVariable(final NumberVariable numberVariable) {
		super(numberVariable);
	}

	public Value copy() {
		return this.copyOf();
	}

	public RangedNumberVariable duplicateRanged() {
		return this.copyOf();
	}

	public NumberVariable copyOf() {
		return new NumberVariable(this);
	}
}
