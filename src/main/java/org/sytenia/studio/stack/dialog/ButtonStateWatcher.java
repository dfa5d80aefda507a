/*
 * Keeps an OK view's enabled state in step with an edit field. It changes the state only when the
 * text changes, not at construction, and enables OK exactly when the text has at least one
 * character, including a space.
 */
package org.sytenia.studio.stack.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables OK only while the text is not empty.
 */
class ButtonStateWatcher implements TextWatcher {
    private final View okButton;

    ButtonStateWatcher(StringEditDialog owner, View okButton) {
        this.okButton = okButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        okButton.setEnabled(s.length() > 0);
    }
}
