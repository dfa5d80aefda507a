/*
 * Base for a single-line name entry dialog with a title, an input, an OK button and a clear
 * button. The package-private fields are shared with three helpers. StringEditTextWatcher keeps
 * invalid and the OK button in step with the text against existingNames, StringEditActionListener
 * confirms from the keyboard, and StringEditShowListener places the cursor and opens the keyboard
 * once shown. Subclasses decide in onNameConfirmed what a confirmed name does.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashSet;

import school.hamster.android.stack.R;

public abstract class StringEditDialog2 extends CloseableDialog implements
        View.OnClickListener {
    /**
     * Names that are rejected, compared with the full input string on each text change.
     */
    final HashSet existingNames;
    final int titleRes;
    final String initialValue;
    /**
     * Set by the text watcher when the input matches an existing name, and read by the action
     * listener to refuse keyboard confirmation.
     */
    boolean invalid;
    private EditText input;

    protected StringEditDialog2(Context context, int themeRes, int titleRes,
                                HashSet existingNames, String value) {
        super(context, themeRes, false);
        this.titleRes = titleRes;
        this.initialValue = value;
        this.existingNames = existingNames;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.string_edit_dialog, container, false);
    }

    protected abstract void onNameConfirmed(String name);

    /**
     * Handles button clicks
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Return the selected string on OK
            case R.id.button_ok:
                // OK is enabled only by the text watcher, for non-empty text that is not in
                // existingNames.
                onNameConfirmed(input.getText().toString());
                break;

            // Clear text on the clear button
            case R.id.button_clear:
                // Setting null empties the field, and the watcher then disables OK and clears
                // invalid.
                input.setText(null);
                break;
        }
    }

    /**
     * Loads control references and attaches click listeners. Then
     * sets the initial value and moves the text input cursor to the
     * end of the initial value
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first and attaches the close button listener when the layout has
        // one.
        super.onCreate(savedInstanceState);

        // Get control references
        TextView titleView = (TextView) findViewById(R.id.title);
        EditText input = this.input = (EditText) findViewById(R.id.value);
        View okButton = findViewById(R.id.button_ok);
        View clearButton = findViewById(R.id.button_clear);

        // Set the listeners
        okButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // The watcher is attached before the initial text is set, so a non-empty initial value
        // goes through it and sets OK and invalid accordingly.
        input.addTextChangedListener(new StringEditTextWatcher(this, titleView, okButton));
        input.setOnEditorActionListener(new StringEditActionListener(this, input));

        // Set values
        String value = initialValue;
        // The watcher only runs on a text change, so an empty or null initial value needs OK
        // disabled here.
        if (value == null || value.length() == 0) {
            okButton.setEnabled(false);
        }
        if (value != null) {
            input.setText(value);
        }
        try {
            // A titleRes that is not a string resource is ignored, leaving the layout's title.
            titleView.setText(titleRes);
        } catch (Resources.NotFoundException e) {
        }
        // Cursor placement and the keyboard wait until the dialog is actually shown.
        setOnShowListener(new StringEditShowListener(this, input));
    }
}
