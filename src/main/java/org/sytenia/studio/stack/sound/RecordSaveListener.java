package org.sytenia.studio.stack.sound;

/**
 * Receives the path of the written WAV; play and save are enabled only then.
 */
class RecordSaveListener
	implements SavedCallback
{
	final SoundRecordDialog dialog;

	RecordSaveListener(SoundRecordDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Writing to file is done, update sound path.
	 * 
	 * @param result Path of saved file.
	 */
	@Override
	public void onSaved(String result)
	{
		this.dialog.savedName = result;

		this.dialog.startPlayButton.setEnabled(true);
		this.dialog.saveButton.setEnabled(true);
	}
}
