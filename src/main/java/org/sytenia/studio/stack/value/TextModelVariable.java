/*
 * Text variable whose block is a SimpleBlock2 instead of the parent's LoopBlock. createTextModel
 * and duplicateText are overridden too, so the parent's block and copy paths produce this
 * subclass's block and copy.
 */
package org.sytenia.studio.stack.value;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.LoopBlock;
import org.sytenia.studio.stack.blocks.SimpleBlock2;

public final class TextModelVariable extends TextVariable {
	public TextModelVariable(final int n, final String s) {
		super(n, s);
	}

	private TextModelVariable(final TextModelVariable textModelVariable) {
		super(textModelVariable);
	}

	public TextModelVariable duplicateTextModel() {
		return new TextModelVariable(this);
	}

	public SimpleBlock2 createModel() {
		return new SimpleBlock2(this);
	}

	public BaseBlock toBlock() {
		return this.createModel();
	}

	public Value copy() {
		return this.duplicateTextModel();
	}

	public LoopBlock createTextModel() {
		return this.createModel();
	}

	/**
	 * Keeps the parent's copy path returning this subclass.
	 */
	public TextVariable duplicateText() {
		return this.duplicateTextModel();
	}
}
