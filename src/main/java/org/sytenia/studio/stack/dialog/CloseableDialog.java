/*
 * Base for dialogs whose layout may carry a close button. After the parent onCreate, it looks up
 * that button and routes its clicks to handleCancel through CloseClickListener.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import school.hamster.android.stack.R;

public abstract class CloseableDialog extends BaseDialog {
    protected CloseableDialog(Context context, int themeRes, boolean canceledOnTouchOutside) {
        super(context, themeRes, canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If this layout contains a close button, cancel the dialog on click
        View close = findViewById(R.id.button_close);
        // findViewById returns null when the layout has no close button, and in that case nothing
        // is attached.
        if (close != null) {
            close.setOnClickListener(new CloseClickListener(this));
        }
    }
}
