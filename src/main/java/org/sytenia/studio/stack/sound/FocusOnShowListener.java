/*
 * When the owning dialog appears, places the cursor at the start of the name field, focuses it and
 * opens the soft keyboard through the dialog's context.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class FocusOnShowListener
	implements DialogInterface.OnShowListener
{
	final SaveSoundDialog dialog;

	/** Name field. */
	private final EditText nameField;

	FocusOnShowListener(SaveSoundDialog dialog, EditText nameField)
	{
		this.dialog = dialog;
		this.nameField = nameField;
	}

	@Override
	public void onShow(DialogInterface dialog)
	{
		// We need to show keyboard at the same time this dialog shows up.
		this.nameField.setSelection(0, 0);
		// Focus comes first because showSoftInput only acts on the view that currently has input
		// focus.
		this.nameField.requestFocus();
		InputMethodManager imm = (InputMethodManager)this.dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.nameField, 0);
	}
}
