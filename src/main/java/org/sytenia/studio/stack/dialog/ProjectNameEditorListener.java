/*
 * Starts a project save from the keyboard's done action or the Enter key, but only when the name
 * is not empty and is not flagged as a duplicate.
 */
package org.sytenia.studio.stack.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

// Enter 이벤트 처리
class ProjectNameEditorListener implements TextView.OnEditorActionListener {

    final SaveProjectDialog owner;
    private final EditText input;

    ProjectNameEditorListener(SaveProjectDialog clz, EditText field) {
        owner = clz;
        input = field;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // ProjectNameWatcher keeps duplicate up to date, so this check matches the save
            // button's enabled state.
            if (!owner.duplicate && input.getText().length() > 0) {
                owner.save();
            }
        }
        // Returning false leaves the event to the default handling.
        return false;
    }
}
