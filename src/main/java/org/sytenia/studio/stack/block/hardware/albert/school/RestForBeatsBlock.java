/*
 * Defines a block that rests for a number of beats. It calls driveWithSpeed with the note fixed at
 * 0 and the clamped beat value, returning that task, so its timing goes through the same call as
 * PlayNoteForBeatsBlock. The single BoundChoiceValue takes beat choices from BlockDefaults with a
 * floor of 0, and its text is what formatHardware receives.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.selection.FloatSelection;
import org.sytenia.studio.stack.value.BoundChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** <p>쉬기</p> */
public final class RestForBeatsBlock extends AlbertSchoolControlBlock {
	private static final int[] stringIds = {
		R.string.block_rest_for_beats1,
		R.string.block_rest_for_beats2,
	};

	public RestForBeatsBlock(Context context) {
		// Defaults the beat argument to 0.
		this(context, 0);
	}

	public RestForBeatsBlock(Context context, int beat) {
		super(context, 5, stringIds);

		BoundChoiceValue beatValue = new BoundChoiceValue(R.string.title_beat, R.string.unit_beats, new FloatSelection(BlockDefaults.getBeats(context)), beat);
		beatValue.setMin(0.0f);
		addParam(beatValue);
	}

	private RestForBeatsBlock(RestForBeatsBlock block) {
		super(block);
	}

	public RestForBeatsBlock createCopy() {
		return new RestForBeatsBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.formatHardware(33816623, this, new String[]{getTextAt(1, generator)});
	}

	@Override
	protected CompletableTask createController(StackController controller, AlbertSchoolHardware albertHardware) {
		// A fixed 0 is passed in place of a computed note; computeNote in PlayNoteForBeatsBlock
		// gives 4 when both offsets are 0, so the two values do not overlap there.
		int note = 0;
		float beats = getFloatParam(1);
		// Clamped again at run time: a reading of -1.0 becomes 0.0.
		if (beats < 0.0f)
			beats = 0.0f;
		return albertHardware.driveWithSpeed(note, beats);
	}
	
	@Override
	public void setViewAt(BlockView blockView, int idx) {
		super.setViewAt(blockView, idx);

		switch (idx) {
			case 1:
				// Parameter 1 drives getLabelIndex, so the labels are redrawn when it changes.
				refreshLabels(blockView);
				break;
		}
	}

	@Override
	public int getLabelIndex(boolean isValueBlock) {
		return getBooleanParam(1, isValueBlock)? 1 : 0;
	}
}
