package org.sytenia.studio.stack.sound;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class NameEditorListener
	implements TextView.OnEditorActionListener
{
	final SaveSoundDialog dialog;

	/** Name field. */
	private final EditText nameField;

	NameEditorListener(SaveSoundDialog dialog, EditText nameField)
	{
		this.dialog = dialog;
		this.nameField = nameField;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		// When user finishes entering a name for the sound file, proceed with saving.
		// This is a 'Done' action or an 'Enter' key.
		if ((actionId == EditorInfo.IME_ACTION_DONE)
			|| ((event != null) && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER))))
		{
			// Same conditions under which the SAVE button is enabled.
			if ((this.nameField.getText().length() > 0) && !this.dialog.nameTaken)
			{
				this.dialog.saveRecording();
			}
		}

		// Returning false leaves the event unconsumed, so the system still performs its default
		// action.
		return false;
	}
}
