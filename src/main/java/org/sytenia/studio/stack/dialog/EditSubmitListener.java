/*
 * Passes the text of an edit field to its StringEditDialog when the keyboard's done action or the
 * Enter key fires, as long as the field is not empty.
 */
package org.sytenia.studio.stack.dialog;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

// Enter 이벤트 처리
class EditSubmitListener implements TextView.OnEditorActionListener {

    final StringEditDialog owner;
    private final EditText input;

    EditSubmitListener(StringEditDialog clz, EditText field) {
        owner = clz;
        input = field;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            Editable text = input.getText();
            // Empty text is ignored, so confirm never gets an empty string from this path.
            if (text.length() > 0) {
                owner.confirm(text.toString());
            }
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        return false;
    }
}
