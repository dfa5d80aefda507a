/*
 * Edits a parameter's name through the shared string edit dialog, passing it the names other
 * parameters already use, and reports a confirmed name to a listener.
 */
package org.sytenia.studio.stack.function;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

import org.sytenia.studio.stack.dialog.StringEditDialog2;

import school.hamster.android.stack.R;

public final class ParameterNameDialog extends StringEditDialog2 {
	private ParameterNameListener listener;

	private ParameterNameDialog(Context context, int requestId, HashSet existingNames, String defaultValue) {
		super(context, requestId, R.string.title_parameter_name, existingNames, defaultValue);
	}

	public static ParameterNameDialog create(Context context, int requestId, ArrayList parameters, String name) {
		HashSet existingNames = new HashSet();
		for (FunctionParameter parameter : (ArrayList<FunctionParameter>) parameters) {
			// Labels are left out, since their text is not a parameter name.
			if (parameter.getType() != 0) {
				existingNames.add(parameter.getName());
			}
		}
		// Removing the current name keeps the name being edited out of the set passed as existing
		// names.
		existingNames.remove(name);
		return new ParameterNameDialog(context, requestId, existingNames, name);
	}

	@Override
	protected void onNameConfirmed(String newName) {
		// The dialog closes before the listener runs; with no listener the name is dropped.
		closeDialog();
		if (listener != null) {
			listener.onNameChanged(newName);
		}
	}

	public void setListener(ParameterNameListener listener) {
		this.listener = listener;
	}
}
