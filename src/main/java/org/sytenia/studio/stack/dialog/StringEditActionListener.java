/*
 * Confirms the typed string from the keyboard, on the Done action or an Enter key event, by
 * calling the owning dialog's onNameConfirmed.
 */
package org.sytenia.studio.stack.dialog;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class StringEditActionListener implements TextView.OnEditorActionListener {
    private final EditText input;
    final StringEditDialog2 owner;

    StringEditActionListener(StringEditDialog2 owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            Editable text = input.getText();
            // Uses the same gate as the OK button: a name flagged as existing by the text watcher,
            // or an empty field, is ignored.
            if (owner.invalid || text.length() <= 0) {
                return false;
            }
            owner.onNameConfirmed(text.toString());
        }

        // Returns false in every case, so the event is never reported as consumed.
        return false;
    }
}
