/*
 * Board-orientation block that, when run, asks the Albert school hardware to rotate to one heading
 * in degrees and yields the resulting CompletableTask. The constructor registers a single ranged
 * degree parameter from -179 to 180 that becomes parameter 1, and createController reads and
 * clamps it. The label shown depends on parameter 1, so the view refreshes its labels whenever
 * that slot is set.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetOrientationOnBoardBlock extends AlbertSchoolControlBlock {

	private static final int textIds[] = {
		R.string.block_set_orientation_to1,
		R.string.block_set_orientation_to2,
	};

	public SetOrientationOnBoardBlock(Context context) {
		this(context, 0);
	}

	public SetOrientationOnBoardBlock(Context context, int deg) {
		super(context, 3, textIds);
		RangedNumberVariable v = new RangedNumberVariable(R.string.title_board_orientation, R.string.unit_degree, deg);
		v.setMinimum(-179);
		v.setMaximum(180);
		addParam(v);
	}

	private SetOrientationOnBoardBlock(SetOrientationOnBoardBlock origin) {
		super(origin);
	}

	@Override
	public SetOrientationOnBoardBlock copy() {
		return new SetOrientationOnBoardBlock(this);
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		return "";	// Not supported
	}

	@Override
	protected CompletableTask createController(final StackController controller, final AlbertSchoolHardware hardware) {
		// The value read here is clamped again with the same bounds as the editor range before the
		// heading is sent, e.g. 200 becomes 180 and -500 becomes -179.
		int orientation = getIntParamValue(1);
		if (orientation < -179) {
			orientation = -179;
		} else if (orientation > 180) {
			orientation = 180;
		}
		return hardware.rotateToHeading(orientation);
	}

	@Override
	public void setViewAt(final BlockView view, final int offset) {
		super.setViewAt(view, offset);
		if (offset == 1) {
			refreshLabels(view);
		}
	}

	@Override
	public int getLabelIndex(final boolean vertical) {
		return getBooleanParam(1, vertical) ? 1 : 0;
	}
}
