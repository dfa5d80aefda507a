/*
 * When a StringEditDialog appears, puts the cursor after its initial text, focuses the field and
 * asks for the soft keyboard.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// SoftInput 보여주기 설정
class SoftInputShowListener implements DialogInterface.OnShowListener {

    final StringEditDialog owner;
    private final EditText input;

    SoftInputShowListener(StringEditDialog clz, EditText field) {
        owner = clz;
        input = field;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // A null initial text counts as length 0. An initial text of 4 characters puts the cursor
        // at index 4, after its end.
        int length = owner.initial == null ? 0 : owner.initial.length();
        input.setSelection(length, length);
        input.requestFocus();
        ((InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
    }
}
