/*
 * When the save dialog appears, puts the cursor after the prefilled name, focuses the field and
 * asks the input method to show the soft keyboard.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// SoftInput 보이기
class ProjectNameShowListener implements DialogInterface.OnShowListener {

    final SaveProjectDialog owner;
    private final String initialName;
    private final EditText input;

    ProjectNameShowListener(SaveProjectDialog clz, String name, EditText field) {
        owner = clz;
        initialName = name;
        input = field;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // A null name counts as length 0, so the cursor goes to the start. For a name of 5
        // characters the cursor sits at 5, after the last one.
        int length = initialName == null ? 0 : initialName.length();
        input.setSelection(length, length);
        input.requestFocus();
        ((InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
    }
}
