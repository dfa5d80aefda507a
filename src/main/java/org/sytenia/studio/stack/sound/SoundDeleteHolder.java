package org.sytenia.studio.stack.sound;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for the delete list, stored as each row's tag.
 */
final class SoundDeleteHolder
{
	/** Icon. */
	ImageView icon;

	/** Label. */
	TextView label;

	/** Delete button. */
	View deleteButton;

	/** Play button. */
	View playButton;

	/** Stop button. */
	View stopButton;

	SoundDeleteHolder()
	{

	}
}
