package org.sytenia.studio.stack.sound;

import java.util.ArrayList;

class SaveResultListener
	implements SoundsLoadedListener
{
	final SaveSoundDialog dialog;

	/** Sound file. */
	private final SoundFile soundFile;

	SaveResultListener(SaveSoundDialog dialog, SoundFile soundFile)
	{
		this.dialog = dialog;
		this.soundFile = soundFile;
	}

	/**
	 * 작업 완료 콜백 함수.
	 * 
	 * @param items List of sound items.
	 */
	@Override
	public void onSoundsLoaded(ArrayList items)
	{
		// A null or empty result means the saved file could not be loaded; the dialog closes
		// without adding it.
		if ((items == null) || items.isEmpty())
		{
			this.dialog.closeDialog();
		}
		else
		{
			// Add the captured sound item to session.
			this.dialog.fileStore.add(this.soundFile);
			this.dialog.session.setSounds(items);
			this.dialog.session.markDirty();

			//  Now it's up to the caller to make use of this saved sound.
			this.dialog.submitResult(1);
		}
	}
}
