/*
 * Reuses the shared message layout to show a help title, a message chosen by resource id, and a
 * single OK button.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import school.hamster.android.stack.R;

public final class HelpDialog extends MessageDialog {

    private final int messageRes;

    private HelpDialog(Context context, int id, int resId) {
        super(context, id);
        messageRes = resId;
    }

    // 생성
    public static HelpDialog create(Context context, int id, int resId) {
        return new HelpDialog(context, id, resId);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        // The superclass has to inflate first, because it binds the title, message and button
        // views that the setters below write to.
        View view = super.createView(inflater, root);
        setTitleText(R.string.title_help);
        setMessage(messageRes);
        // Result 0 makes OK go through handleCancel instead of submitting a result, and style 0
        // keeps the default button background.
        setPositiveButton(0, R.string.button_ok, 0);
        return view;
    }
}
