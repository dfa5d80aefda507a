package org.sytenia.studio.stack.sound;

import java.util.ArrayList;

/**
 * Runs at most one WavLoadTask; starting another cancels and detaches the previous one.
 */
public final class SoundTaskRunner
{
	/** Load task. */
	private WavLoadTask task;

	/** Resets this task runner. */
	public void cancel()
	{
		if (this.task != null)
		{
			// We have to cancel previous task.
			this.task.clearListener();
			// The listener is cleared before cancel(true) so a task already finishing cannot
			// report to the old caller.
			this.task.cancel(true);
			this.task = null;
		}
	}

	/**
	 * Starts task with given list of sound items.
	 * 
	 * @param source List of sound items.
	 * @param listener Completion listener.
	 * @return True if successfully started, false otherwise.
	 */
	public boolean startBatch(ArrayList source, SoundsLoadedListener listener)
	{
		boolean result = false;

		if ((source != null) && (listener != null))
		{
			cancel();
			// An empty list starts nothing and returns false, though any previous task has already
			// been cancelled.
			if (!source.isEmpty())
			{
				try
				{
					this.task = new WavLoadTask(listener);
					this.task.execute(source);
					result = true;
				}
				catch (Exception ignore)
				{
					// Do nothing.
				}
			}
		}

		return result;
	}

	/**
	 * Starts task with given sound item.
	 * 
	 * @param source Sound item.
	 * @param listener Completion listener.
	 * @return True if successfully started, false otherwise.
	 */
	public boolean startSingle(SoundFile source, SoundsLoadedListener listener)
	{
		boolean result = false;

		if ((source != null) && (listener != null))
		{
			cancel();
			try
			{
				this.task = new WavLoadTask(listener);
				this.task.execute(source);
				result = true;
			}
			catch (Exception ignore)
			{
				// Do nothing.
			}
		}

		return result;
	}
}
