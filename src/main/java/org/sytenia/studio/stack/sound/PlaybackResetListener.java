package org.sytenia.studio.stack.sound;

/**
 * Installed by the adapter on each play; restores the play button once that sound finishes.
 */
class PlaybackResetListener
	implements PlaybackListener
{
	final SoundDeleteAdapter2 adapter;

	PlaybackResetListener(SoundDeleteAdapter2 adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Clears the selection of the finished item and refreshes the list.
	 * 
	 * @param soundFile Item whose playback finished.
	 */
	@Override
	public void onPlayFinished(SoundFile soundFile)
	{
		soundFile.setSelected(false);
		this.adapter.notifyDataSetChanged();
	}
}
