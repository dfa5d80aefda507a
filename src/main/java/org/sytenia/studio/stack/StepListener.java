/*
 * Callback that StackHandler runs for each step message posted by scheduleNext.
 */
package org.sytenia.studio.stack;

public interface StepListener
{
	void onUpdate();
}
