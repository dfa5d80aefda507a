/*
 * Lets the user pick a number from 0 to 19 with ten digit buttons and a more button that flips
 * between the first and second ten. The field value holds the offset, 0 or 10, and each digit
 * button adds its own digit to it. The sum is handed to the listener after the dialog is closed.
 * onCreate must run before refreshButtonLabels, since it fills the button array that method writes
 * to.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import school.hamster.android.stack.R;

public final class NumberSelectionDialog extends CloseableDialog
        implements View.OnClickListener {
    /**
     * Filled in onCreate in digit order, so index i is the button for digit i; refreshButtonLabels
     * relies on that order to label each button value plus i.
     */
    private final Button[] numberButtons = new Button[10];
    private final int titleRes;
    /**
     * Optional; when null, picking a digit just closes the dialog.
     */
    private NumberSelectionListener listener;
    /**
     * Offset added to every digit. It starts at 0, and only the more button changes it, toggling
     * between 0 and 10.
     */
    private int value = 0;

    private NumberSelectionDialog(Context context, int themeRes, int titleRes) {
        super(context, themeRes, false);
        this.titleRes = titleRes;
    }

    public static NumberSelectionDialog create(Context context, int themeRes, int titleRes) {
        return new NumberSelectionDialog(context, themeRes, titleRes);
    }

    /**
     * Closes the dialog before notifying the listener. For example, with value 10 and digit 3, the
     * listener receives 13.
     */
    private void selectDigit(int digit) {
        closeDialog();
        if (listener != null) {
            listener.onNumberSelected(value + digit);
        }
    }

    /**
     * Sets the button values from the current value
     */
    private void refreshButtonLabels() {
        // Example: with value 10 the buttons read 10 through 19, and with value 0 they read 0
        // through 9.
        final int value = this.value;
        final Button[] buttons = this.numberButtons;
        for (int i = 0; i < buttons.length; ++i) {
            buttons[i].setText(Integer.toString(value + i));
        }
    }

    /**
     * Inflates the content view
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.number_selection_dialog, container, false);
    }

    /**
     * Sets the listener
     */
    public void setListener(NumberSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the buttons
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first and attaches the close button when present. A titleRes that
        // is not a valid string resource is caught, leaving the title as the layout defines it.
        super.onCreate(savedInstanceState);

        // The title
        try {
            ((TextView) findViewById(R.id.title)).setText(titleRes);
        } catch (Resources.NotFoundException e) {
        }

        // The number buttons view
        final Button[] numberButtons = this.numberButtons;
        // The layout must provide all ten digit ids and the more id, because a missing one leaves
        // a null whose listener call fails.
        numberButtons[0] = (Button) findViewById(R.id.number0);
        numberButtons[1] = (Button) findViewById(R.id.number1);
        numberButtons[2] = (Button) findViewById(R.id.number2);
        numberButtons[3] = (Button) findViewById(R.id.number3);
        numberButtons[4] = (Button) findViewById(R.id.number4);
        numberButtons[5] = (Button) findViewById(R.id.number5);
        numberButtons[6] = (Button) findViewById(R.id.number6);
        numberButtons[7] = (Button) findViewById(R.id.number7);
        numberButtons[8] = (Button) findViewById(R.id.number8);
        numberButtons[9] = (Button) findViewById(R.id.number9);
        View moreButton = findViewById(R.id.more);

        // Set listeners
        moreButton.setOnClickListener(this);

        // Set values from this.value
        refreshButtonLabels();

        // Every digit button shares this dialog's onClick, which tells them apart by view id.
        for (int i = 0; i < numberButtons.length; ++i) {
            numberButtons[i].setOnClickListener(this);
        }
    }

    /**
     * Handles click
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Numbers
            case R.id.number0:
                selectDigit(0);
                break;
            case R.id.number1:
                selectDigit(1);
                break;
            case R.id.number2:
                selectDigit(2);
                break;
            case R.id.number3:
                selectDigit(3);
                break;
            case R.id.number4:
                selectDigit(4);
                break;
            case R.id.number5:
                selectDigit(5);
                break;
            case R.id.number6:
                selectDigit(6);
                break;
            case R.id.number7:
                selectDigit(7);
                break;
            case R.id.number8:
                selectDigit(8);
                break;
            case R.id.number9:
                selectDigit(9);
                break;

            // Switch between the first and the second ten
            case R.id.more:
                // 10 - value flips the offset: 0 becomes 10 and 10 becomes 0. The labels are then
                // rewritten to match.
                value = 10 - value;
                refreshButtonLabels();
                break;
        }
    }
}
