package org.sytenia.studio.stack.sound;

/** Playback stop event listener. */
public interface StopListener
{
	/** Called when playback stop triggered. */
	void onStop();
}
