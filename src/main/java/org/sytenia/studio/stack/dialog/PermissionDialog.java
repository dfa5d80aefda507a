/*
 * Shows a permission message in the shared message layout, with a quit button that cancels and an
 * orange permission-settings button that submits result 2.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import school.hamster.android.stack.R;

public final class PermissionDialog extends MessageDialog {

    private PermissionDialog(Context context, int id) {
        super(context, id);
    }

    // 생성
    public static PermissionDialog create(Context context, int id) {
        return new PermissionDialog(context, id);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        View view = super.createView(inflater, root);
        setTitleText(R.string.title_help);
        setMessage(R.string.message_permission);
        setNegativeButton(0, R.string.button_quit, 0);
        // Quit's result 0 goes through handleCancel. The settings button's result 2 is what the
        // caller gets through submitResult.
        setPositiveButton(2, R.string.button_permission_setting, 1);
        return view;
    }
}
