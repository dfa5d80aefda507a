/*
 * Defines a block that sets a note and then continues: canLeave computes a note number from the
 * pitch and octave choices and passes it to setMode9, then returns true. Nothing is sent when
 * getAlbertHardware returns null, and formatText yields an empty string.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

/** <p>구이(표준음) 연주 후 계속</p> */
public final class PlayNoteBlock extends AlbertSchoolBrickBlock {
	private static final int[] stringIds = {
		R.string.block_hardware_play_note,
	};

	public PlayNoteBlock(Context context) {
		// Defaults to pitch choice 0 in octave choice 3.
		this(context, 0, 3);
	}

	public PlayNoteBlock(Context context, int pitch, int octave) {
		super(context, 5, stringIds);

		ArrayChoiceValue pitchValue = new ArrayChoiceValue(BlockDefaults.getNoteNames(context), pitch);
		addParam(pitchValue);

		ArrayChoiceValue octaveValue = new ArrayChoiceValue(BlockDefaults.getOctaves(), octave);
		addParam(octaveValue);
	}

	private PlayNoteBlock(PlayNoteBlock block) {
		super(block);
	}

	public PlayNoteBlock createCopy() {
		return new PlayNoteBlock(this);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return "";
	}

	private int computeNote() {
		int pitch = getOffset(1);
		int octave = getOffset(2);
		// Worked example: pitch offset 0 and octave offset 3 give 0 + 4 + 36 = 40; each octave
		// step adds 12 and each pitch step adds 1.
		return pitch + 4 + octave * 12;
	}

	@Override
	public boolean canLeave(StackController controller) {
		AlbertSchoolHardware albertHardware = getAlbertHardware();
		if (albertHardware != null) {
			int note = computeNote();
			// The note is computed only when hardware is present, so without hardware the choices
			// are not read here.
			albertHardware.setMode9(note);
		}
		return true;
	}
}
