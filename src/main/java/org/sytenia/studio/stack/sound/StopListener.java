package org.sytenia.studio.stack.sound;

/** Playback stop event listener. */
public interface StopListener
{
	/** Called when the reloaded sound list is ready (see ReloadCallback). */
	void onReady();
}
