package org.sytenia.studio.stack.sound;

/** Listener told when the reloaded sound list is ready. */
public interface StopListener
{
	/** Called when the reloaded sound list is ready (see ReloadCallback). */
	void onReady();
}
