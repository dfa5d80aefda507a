/*
 * Turn-until block: parameter 1 is a direction choice and parameter 2 is a target board
 * orientation in degrees, from -179 to 180. createController clamps the target and asks the
 * hardware to turn to that angle, passing true for direction 0 and false otherwise. It returns the
 * resulting CompletableTask. Labels depend on parameter 2, so setViewAt refreshes them when that
 * slot is set.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class TurnUntilOnBoardBlock extends AlbertSchoolControlBlock {

	private static final int textIds[] = {
		R.string.block_turn_until1,
		R.string.block_turn_until2,
	};

	public TurnUntilOnBoardBlock(Context context) {
		this(context, 0, 0);
	}

	public TurnUntilOnBoardBlock(Context context, int direction, int orientation) {
		super(context, 3, textIds);
		addParam(new DataChoiceVariable(BlockDefaults.getTurnDirections(context), direction));
		RangedNumberVariable v = new RangedNumberVariable(R.string.title_board_orientation, R.string.unit_degree, orientation);
		v.setMinimum(-179);
		v.setMaximum(180);
		addParam(v);
	}

	private TurnUntilOnBoardBlock(TurnUntilOnBoardBlock origin) {
		super(origin);
	}

	@Override
	public TurnUntilOnBoardBlock copy() {
		return new TurnUntilOnBoardBlock(this);
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		return "";	// Not supported
	}

	@Override
	protected CompletableTask createController(final StackController controller, final AlbertSchoolHardware hardware) {
		int direction = getOffset(1);
		// Clamped at run time to the same range as the editor, e.g. 270 becomes 180 and -180
		// becomes -179.
		int orientation = getIntParamValue(2);
		if (orientation < -179) {
			orientation = -179;
		} else if (orientation > 180) {
			orientation = 180;
		}
		return hardware.turnToAngle(orientation, direction == 0);
	}

	@Override
	public void setViewAt(final BlockView view, final int offset) {
		super.setViewAt(view, offset);
		if (offset == 2) {
			refreshLabels(view);
		}
	}

	@Override
	public int getLabelIndex(final boolean vertical) {
		// Label 1 is used when the orientation parameter reads as true for the given layout,
		// otherwise label 0.
		return getBooleanParam(2, vertical) ? 1 : 0;
	}
}
