package org.sytenia.studio.stack.sound;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds an item row's child views so they are looked up only once per row.
 */
final class SoundItemHolder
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

	SoundItemHolder()
	{

	}
}
