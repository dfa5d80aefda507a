/*
 * Once the dialog is shown, places the cursor after the initial value, focuses the input and asks
 * the input method to show the keyboard for it.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class StringEditShowListener implements DialogInterface.OnShowListener {
    private final EditText input;
    final StringEditDialog2 owner;

    StringEditShowListener(StringEditDialog2 owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Move the cursor to the end of the initial string and
        // open the input method
        int initialLength = owner.initialValue == null ? 0 : owner.initialValue.length();
        // A null initial value counts as length 0, which puts the cursor at the start; an initial
        // value of "abc" puts it at 3.
        input.setSelection(initialLength, initialLength);
        input.requestFocus();

        ((InputMethodManager) owner.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(input, 0);
    }
}
