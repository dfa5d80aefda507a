/*
 * Shows a two-button save prompt and reports the choice through submitResult: 1 for the save
 * button and 2 for the not-save button. The dialog is built through create, inflates its own
 * layout in createView, and wires both buttons in onCreate. The base onCreate also connects a
 * close button to cancellation when the layout has one.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import school.hamster.android.stack.R;

public final class AskSaveDialog extends CloseableDialog implements
        View.OnClickListener {
    private AskSaveDialog(Context context, int themeRes) {
        super(context, themeRes, false);
    }

    /**
     * Creates a new ask-to-save dialog
     */
    public static AskSaveDialog create(Context context, int themeRes) {
        return new AskSaveDialog(context, themeRes);
    }

    /**
     * Creates a view
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ask_save_dialog, container, false);
    }

    /**
     * Handles button clicks
     */
    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through, and no result is submitted for them.
        switch (v.getId()) {
            // Report whether to save or not
            case R.id.button_save:
                submitResult(1);
                break;
            case R.id.button_not_save:
                submitResult(2);
                break;
        }
    }

    /**
     * Loads control references and attaches click listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, which also attaches the close button listener when the
        // layout has one.
        super.onCreate(savedInstanceState);

        // The layout inflated in createView must contain both button ids, because these lookups
        // are not null-checked.
        findViewById(R.id.button_save)
                .setOnClickListener(this);
        findViewById(R.id.button_not_save)
                .setOnClickListener(this);
    }
}
