/*
 * Defines a block that plays a note for a number of beats. It holds pitch and octave choices plus
 * a beat selection, turns the first two into a note number, and at run time passes that note and
 * the clamped beat count to driveWithSpeed, returning its task. Code generation sends the same
 * note number and the beat text to formatHardware, so both paths share computeNote. The label
 * index follows parameter 3.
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
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.BoundChoiceValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** <p>구이(표준음) 연주</p> */
public final class PlayNoteForBeatsBlock extends AlbertSchoolControlBlock {
	private static final int[] stringIds = {
		R.string.block_play_note_for_beats1,
		R.string.block_play_note_for_beats2,
	};

	public PlayNoteForBeatsBlock(Context context) {
		// Defaults: pitch 0, octave 3, beat argument 1.
		this(context, 0, 3, 1);
	}

	public PlayNoteForBeatsBlock(Context context, int pitch, int octave, int beat) {
		super(context, 5, stringIds);

		ArrayChoiceValue pitchValue = new ArrayChoiceValue(BlockDefaults.getNoteNames(context), pitch);
		addParam(pitchValue);

		ArrayChoiceValue octaveValue = new ArrayChoiceValue(BlockDefaults.getOctaves(), octave);
		addParam(octaveValue);

		// Beat choices come from BlockDefaults.getBeats wrapped in a FloatSelection, with a floor
		// of 0.
		BoundChoiceValue beatValue = new BoundChoiceValue(R.string.title_beat, R.string.unit_beats, new FloatSelection(BlockDefaults.getBeats(context)), beat);
		beatValue.setMin(0.0f);
		addParam(beatValue);
	}

	private PlayNoteForBeatsBlock(PlayNoteForBeatsBlock block) {
		super(block);
	}

	public PlayNoteForBeatsBlock createCopy() {
		return new PlayNoteForBeatsBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	private int computeNote() {
		int pitch = getOffset(1);
		int octave = getOffset(2);
		// Example: pitch offset 2 and octave offset 4 give 2 + 4 + 48 = 54; PlayNoteBlock uses the
		// same formula.
		return pitch + 4 + octave * 12;
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		// Parameter 3 is the beat; parameters 1 and 2 feed computeNote.
		String beat = getTextAt(3, generator);
		int note = computeNote();
		return generator.formatHardware(33816622, this, note, new String[]{beat});
	}

	@Override
	protected CompletableTask createController(StackController controller, AlbertSchoolHardware albertHardware) {
		float beats = getFloatParam(3);
		if (beats < 0.0f)
			beats = 0.0f;

		int note = computeNote();
		return albertHardware.driveWithSpeed(note, beats);
	}

	@Override
	public void setViewAt(BlockView blockView, int idx) {
		super.setViewAt(blockView, idx);

		switch (idx) {
			case 3:
				// Parameter 3 drives getLabelIndex, so the labels are redrawn when it changes.
				refreshLabels(blockView);
				break;
		}
	}
	
	@Override
	public int getLabelIndex(boolean isValueBlock) {
		return getBooleanParam(3, isValueBlock)? 1 : 0;
	}
}
