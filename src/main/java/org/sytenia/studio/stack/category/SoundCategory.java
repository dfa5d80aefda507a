/*
 * Builds the sound blocks into three level lists, where each higher list repeats the lower one's
 * blocks as the same instances. Each getBlocks call refills one shared menu list from scratch. The
 * add-sound button always comes first. The delete-sound button follows when the current project
 * has more than one sound, and the delete-sound-file button when the sound manager's size is above
 * zero. The chosen level's blocks come last.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.sound.AddSoundButtonBlock;
import org.sytenia.studio.stack.block.sound.DeleteSoundButtonBlock;
import org.sytenia.studio.stack.block.sound.DeleteSoundFileButtonBlock;
import org.sytenia.studio.stack.block.sound.IsVoiceRecognitionResultBlock;
import org.sytenia.studio.stack.block.sound.MicVolumeBlock;
import org.sytenia.studio.stack.block.sound.PlaySoundBlock;
import org.sytenia.studio.stack.block.sound.PlaySoundUntilDoneBlock;
import org.sytenia.studio.stack.block.sound.RecognizeVoiceBlock;
import org.sytenia.studio.stack.block.sound.SayBlock;
import org.sytenia.studio.stack.block.sound.StopAllSoundsBlock;
import org.sytenia.studio.stack.block.sound.StopSayingBlock;
import org.sytenia.studio.stack.block.sound.VoiceRecognitionResultBlock;
import org.sytenia.studio.stack.block.sound.WhenVoiceRecognitionResultBlock;
import org.sytenia.studio.stack.sound.SoundManager;

import school.hamster.android.stack.R;

public final class SoundCategory extends BlockCategory
{
	/**
	 * Reused on every call, so a list returned earlier is cleared and refilled by the next
	 * getBlocks call. Callers must not hold it across calls.
	 */
	private final ArrayList menuBlocks = new ArrayList();
	private final ArrayList playBlocks = new ArrayList();
	private final ArrayList micBlocks = new ArrayList();
	private final ArrayList recognitionBlocks = new ArrayList();

	/**
	 * Only its size() is read, in getBlocks, to decide whether the delete-sound-file button is
	 * offered.
	 */
	private final SoundManager soundCallback;
	private final AddSoundButtonBlock addSoundButton;
	private final DeleteSoundButtonBlock deleteSoundButton;
	private final DeleteSoundFileButtonBlock deleteSoundFileButton;

	public SoundCategory(Context context, SoundManager callback)
	{
		super(5, R.drawable.ic_category_title_sound,
				R.drawable.ic_category_sound, R.string.category_sound);

		soundCallback = callback;

		// The three button blocks are created without a context and are kept out of the level
		// lists. They reach the menu only through the checks in getBlocks.
		addSoundButton = new AddSoundButtonBlock();

		deleteSoundButton = new DeleteSoundButtonBlock();

		deleteSoundFileButton = new DeleteSoundFileButtonBlock();

		// play
		Object block = new PlaySoundBlock(context);
		// Each play block goes into all three lists, which gives 5 entries at level 1, 6 with the
		// mic block and 10 with the four recognition blocks.
		playBlocks.add(block);
		micBlocks.add(block);
		recognitionBlocks.add(block);

		block = new PlaySoundUntilDoneBlock(context);
		playBlocks.add(block);
		micBlocks.add(block);
		recognitionBlocks.add(block);

		block = new StopAllSoundsBlock(context);
		playBlocks.add(block);
		micBlocks.add(block);
		recognitionBlocks.add(block);

		block = new SayBlock(context);
		playBlocks.add(block);
		micBlocks.add(block);
		recognitionBlocks.add(block);

		block = new StopSayingBlock(context);
		playBlocks.add(block);
		micBlocks.add(block);
		recognitionBlocks.add(block);

		// mic
		block = new MicVolumeBlock(context);
		micBlocks.add(block);
		recognitionBlocks.add(block);

		// voice recognition
		recognitionBlocks.add(new WhenVoiceRecognitionResultBlock(context));

		recognitionBlocks.add(new VoiceRecognitionResultBlock(context));

		recognitionBlocks.add(new IsVoiceRecognitionResultBlock(context));

		recognitionBlocks.add(new RecognizeVoiceBlock(context));
	}

	@Override
	public ArrayList getBlocks(int level)
	{
		// Clearing first is needed because the list is shared; without it, every call would append
		// another copy of the buttons and blocks.
		menuBlocks.clear();
		menuBlocks.add(addSoundButton);

		final StackProject project = StackProject.current();
		// With no current project, or with a project whose sound count is exactly 1, the
		// delete-sound button is left out.
		if ((project != null) && (project.getSoundCount() > 1))
			menuBlocks.add(deleteSoundButton);

		if (soundCallback.size() > 0)
			menuBlocks.add(deleteSoundFileButton);

		// For example, level 2 with one project sound and a manager size of 3 gives the add
		// button, the delete-file button and 6 mic-level blocks, which is 8 entries.
		switch (level)
		{
			case 1:
				menuBlocks.addAll(playBlocks);
				break;

			case 2:
				menuBlocks.addAll(micBlocks);
				break;

			// Covers 0, negatives and 3 and up.
			default:
				menuBlocks.addAll(recognitionBlocks);
				break;
		}

		return menuBlocks;
	}

}
