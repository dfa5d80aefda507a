/*
 * Base for number-valued data blocks: it reports itself as numeric and never boolean, and answers
 * intValue through the subclass's toInt.
 */
package org.sytenia.studio.stack.block;

import android.content.Context;

public abstract class BasicNumberDataBlock extends BasicDataBlock implements NumberDataBlock {
	protected BasicNumberDataBlock(Context context, int fontDefaultRes, int[] color_override) {
		super(fontDefaultRes, color_override);
	}

	protected BasicNumberDataBlock(BasicNumberDataBlock src) {
		super(src);
	}

	@Override
	public boolean isBoolean() {
		return false;
	}
	@Override
	public boolean isNumeric() {
		return true;
	};

	@Override
	public int intValue() {
		// Conversion to int lives only in toInt, so subclasses define it once for both calls.
		return  toInt();
	}

}
