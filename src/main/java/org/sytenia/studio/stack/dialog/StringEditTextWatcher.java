/*
 * Rechecks the input on every text change and updates the owning dialog's invalid flag, the title
 * text and the OK button together.
 */
package org.sytenia.studio.stack.dialog;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import school.hamster.android.stack.R;

class StringEditTextWatcher implements TextWatcher {
    private final TextView titleView;
    private final View okButton;
    final StringEditDialog2 owner;

    StringEditTextWatcher(StringEditDialog2 owner, TextView titleView,
                                 View okButton) {
        this.owner = owner;
        this.titleView = titleView;
        this.okButton = okButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * There are three outcomes. With existing names {"Main"}, "Main" sets invalid, shows the
     * name-exists message and disables OK. "Main2" clears invalid, restores the title and enables
     * OK. Empty text clears invalid, restores the title and disables OK. Empty text is not flagged
     * as invalid, so the action listener checks length separately.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();

        if (length > 0) {
            // An already existing name shows a message and disables OK
            if (owner.existingNames.contains(s.toString())) {
                owner.invalid = true;
                titleView.setText(R.string.message_name_exits);
                okButton.setEnabled(false);
            } else {
                owner.invalid = false;
                try {
                    // A titleRes that is not a string resource leaves the current title text in
                    // place.
                    titleView.setText(owner.titleRes);
                } catch (Resources.NotFoundException e) {
                }
                okButton.setEnabled(true);
            }
        } else {
            owner.invalid = false;
            try {
                titleView.setText(owner.titleRes);
            } catch (Resources.NotFoundException e) {
            }
            okButton.setEnabled(false);
        }
    }
}
