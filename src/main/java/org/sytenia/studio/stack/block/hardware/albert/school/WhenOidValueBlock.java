/*
 * Event block that fires when a chosen port reading becomes equal to a target value. Parameter 1
 * picks the port: 0 is read through getPort22OrMinus and 1 through getPort23OrMinus. Parameter 2
 * holds the target, from 0 to 65535. canLeave returns true only on a poll where the match turns
 * from false to true since the last poll, and onEnter resets lastValue.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;

import school.hamster.android.stack.R;

public final class WhenOidValueBlock extends AlbertSchoolBrickBlock implements WhenBlock {

	private static final int textIds[] = {
		R.string.block_when_oid_value,
	};

	private boolean lastValue;

	public WhenOidValueBlock(Context context) {
		this(context, 0, 0);
	}

	public WhenOidValueBlock(Context context, int left, int right) {
		super(context, 7, textIds);
		addParam(new ArrayChoiceValue(BlockDefaults.getOidPorts(context), left));
		RangedNumberVariable v = new RangedNumberVariable(R.string.title_oid_value, 0, right);
		v.setMinimum(0);
		v.setMaximum(65535);
		addParam(v);
	}

	private WhenOidValueBlock(WhenOidValueBlock origin) {
		super(origin);
	}

	@Override
	public WhenOidValueBlock copy() {
		return new WhenOidValueBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return "";	// unsupported
	}

	@Override
	public void onEnter(final StackController controller) {
		super.onEnter(controller);
		lastValue = false;
	}

	@Override
	public boolean canLeave(final StackController controller) {
		AlbertSchoolHardware hardware = getAlbertHardware();
		if (hardware != null) {
			int pos = getOffset(1);
			int value = getIntParamValue(2);
			// Stays false for any port choice other than 0 or 1, so such a choice never fires.
			boolean next = false;

			switch (pos) {
			case 0:
				next = hardware.getPort22OrMinus() == value;
				break;
			case 1:
				next = hardware.getPort23OrMinus() == value;
				break;

			}

			// Example: readings 5, 7, 7, 5 against a target of 7 fire only on the second poll.
			boolean modified = !lastValue && next;
			lastValue = next;
			return modified;
		}
		return false;
	}
}
