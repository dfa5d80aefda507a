/*
 * Checks the project name as it is typed, updating the save dialog's shared duplicate flag, its
 * title text and its save button. Both an empty field and a name already in the dialog's existing
 * set disable saving. Only the duplicate case changes the title to the name-exists message.
 */
package org.sytenia.studio.stack.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import school.hamster.android.stack.R;

// 문자열이 변경되었을 때
class ProjectNameWatcher implements TextWatcher {

    final SaveProjectDialog owner;
    private final TextView titleView;
    private final View saveButton;

    ProjectNameWatcher(SaveProjectDialog clz, TextView title, View button) {
        owner = clz;
        titleView = title;
        saveButton = button;
    }

    // 변경되기 전
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // 중복 이름 검사
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // There are three cases. Empty text disables save without a warning. A match in
        // existingNames sets duplicate and shows the warning. Anything else enables save. For
        // example, with existing names a and b, typing b disables save and typing c enables it.
        if (s.length() <= 0) {
            owner.duplicate = false;
            titleView.setText(R.string.title_project_name);
            saveButton.setEnabled(false);
        } else if (owner.existingNames.contains(s.toString())) {
            owner.duplicate = true;
            titleView.setText(R.string.message_name_exits);
            saveButton.setEnabled(false);
        } else {
            owner.duplicate = false;
            titleView.setText(R.string.title_project_name);
            saveButton.setEnabled(true);
        }
    }

    // 변경된 후
    @Override
    public void afterTextChanged(Editable s) {
    }
}
