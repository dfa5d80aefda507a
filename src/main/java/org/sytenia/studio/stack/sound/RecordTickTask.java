package org.sytenia.studio.stack.sound;

import school.hamster.android.stack.R;

/**
 * Runs once per second on the UI handler while a take is in progress.
 */
class RecordTickTask
	implements Runnable
{
	final SoundRecordDialog dialog;

	RecordTickTask(SoundRecordDialog dialog)
	{
		this.dialog = dialog;
	}

	/** Displays given seconds and updates tick task to update the time later. */
	@Override
	public void run()
	{
		// Show time left and update timer. 
		this.dialog.secondsLeft--;
		// %02d pads single digits, e.g. 9 shows as 09, while 10 shows unchanged.
		this.dialog.timerText.setText(String.format("%02d", this.dialog.secondsLeft));
		this.dialog.unitText.setText((this.dialog.secondsLeft == 1) ? R.string.unit_sec : R.string.unit_secs);
		
		// At zero the take ends on its own, the same way as pressing stop.
		if (this.dialog.secondsLeft > 0)
			this.dialog.uiHandler.postDelayed(this.dialog.tickTask, 1000);
		else
			this.dialog.stopRecording();
	}
}
