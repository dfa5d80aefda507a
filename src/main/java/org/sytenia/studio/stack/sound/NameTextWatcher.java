package org.sytenia.studio.stack.sound;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import school.hamster.android.stack.R;

/**
 * Watches changes to name edit field to check to see if the name entered in the
 * field is available to use as new name and controls 'SAVE' button. The name is
 * available when it is not empty and does not collide with any existing name.
 */
class NameTextWatcher
	implements TextWatcher
{
	/**
	 * nameTaken is kept in step with the save button, because the keyboard action in
	 * NameEditorListener checks the flag, not the button.
	 */
	final SaveSoundDialog dialog;

	/** Title text. */
	private final TextView nameLabel;

	/** Save button. */
	private final View saveButton;

	/**
	 * Prepares resources required to run this text watcher.
	 * 
	 * @param dialog Dialog that owns the name field.
	 * @param nameLabel Title text used to display message.
	 * @param saveButton Save button that can be enabled depending on given text.
	 */
	NameTextWatcher(SaveSoundDialog dialog, TextView nameLabel, View saveButton)
	{
		this.dialog = dialog;
		this.nameLabel = nameLabel;
		this.saveButton = saveButton;
	}

	@Override
	public void afterTextChanged(Editable text)
	{
		// We don't need to do anything with the result.
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
		// We don't need to do anything at this moment.
	}

	/**
	 * The name field has received change in text, now it's our job to inform user
	 * if current text is available to use as a sound name.
	 * 
	 * @param text Entered text.
	 * @param start Start of the range.
	 * @param oldTextLength Previous text length.
	 * @param newTextLength New text length.
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int oldTextLength, int newTextLength)
	{
		// We have to check current name collision.
		if (text.length() <= 0)
		{
			// Make sure 'SAVE' button is disabled and hide message.
			this.dialog.nameTaken = false;
			// Empty text is not a collision, so nameTaken is false; saving is still blocked by the
			// empty length.
			this.nameLabel.setText(R.string.title_sound_file_name);
			this.saveButton.setEnabled(false);
		}
		else
		{
			// The match is exact and case-sensitive on the whole text, so "Drum" and "drum" differ
			// and a trailing space makes a new name.
			if (this.dialog.existingNames.contains(text.toString()))
			{
				// We have a name collision! Disable 'SAVE' button and show proper message.
				this.dialog.nameTaken = true;
				this.nameLabel.setText(R.string.message_name_exits);
				this.saveButton.setEnabled(false);
			}
			else
			{
				// New name! Enable 'SAVE' button.
				this.dialog.nameTaken = false;
				this.nameLabel.setText(R.string.title_sound_file_name);
				this.saveButton.setEnabled(true);
			}
		}
	}
}
