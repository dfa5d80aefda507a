/*
 * A boolean data block that compares an integer parameter with the hardware's getOptionalValue.
 * The parameter is limited to 0 through 65535 and defaults to 0. The block is true only on an
 * exact match and false when no hardware is connected. formatText returns an empty string.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class IsOidValueBlock extends UoAlbertBooleanDataBlock {
	private static final int[] stringIds = {
			R.string.block_uo_albert_is_oid_value,
	};

	public IsOidValueBlock(Context context) {
		this(context, 0);
	}

	public IsOidValueBlock(Context context, int value) {
		super(context, 7, stringIds);

		RangedNumberVariable oidValue = new RangedNumberVariable(R.string.title_oid_value, 0, value);
		oidValue.setMinimum(0);
		// The bounds 0 to 65535 cover every unsigned 16-bit value.
		oidValue.setMaximum(65535);
		addParam(oidValue);
	}

	private IsOidValueBlock(IsOidValueBlock other) {
		super(other);
	}

	@Override
	protected boolean readBoolean() {
		boolean ret = false;
		
		AlbertUoHardware hw = getHardware();
		if (hw != null) {
			int value = getIntParamValue(1);
			// For example, a parameter of 12 gives true when getOptionalValue returns 12, and
			// false when it returns 13.
			ret = (hw.getOptionalValue() == value);
		}

		return ret;
	}

	@Override
	public Block copy() {
		return duplicate();
	}

	public IsOidValueBlock duplicate() {
		return new IsOidValueBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator gen) {
		return "";
	}

	public DataBlock copyDataBlock() {
		return duplicate();
	}
}
