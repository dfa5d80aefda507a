/*
 * Collects a number on an on-screen keypad and reports it to a NumberEditListener, as an int or,
 * for decimal dialogs, as a float. The signed and decimal flags passed to create decide whether
 * the sign and dot keys are shown, and the range and unit labels appear only when supplied.
 * createView wires every key to onClick and restores the last entry mode from shared preferences.
 * Each edit goes through setInput, which enables OK whenever the text is non-empty. OK parses the
 * text and, only when parsing succeeds, closes the dialog and calls the listener.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.menu.ItemSelectListener;
import org.sytenia.studio.stack.menu.ListDropdown;

import school.hamster.android.stack.R;

/**
 * 숫자 값을 입력하는 대화상자를 정의한다.
 *
 * 변수의 종류에 따라 부호 표시 및 소수점 입력 여부를 구별하여 관련 조작 버튼을 표시하거나 숨긴다.
 */
public final class NumberEditDialog extends CloseableDialog
        implements View.OnClickListener, ItemSelectListener {

    private final int titleRes;
    /**
     * String resource for the unit label; a value of 0 or less hides the label.
     */
    private final int unitRes;
    /**
     * Range text shown with the value; null or empty hides its label.
     */
    private final String range;
    private final String initial;
    private final boolean signed;
    private final boolean decimal;

    private SharedPreferences prefs;

    private TextView valueView;
    private View okButton;
    private View modeButton;
    private TextView modeTitleView;
    private ListDropdown modePopup;

    private String input;

    private NumberEditListener listener;

    private NumberEditDialog(Context context, int theme,
            int titleRes, int unitRes, String range, String initial,
            boolean signed, boolean decimal) {
        super(context, theme, false);

        this.titleRes = titleRes;
        this.unitRes = unitRes;
        this.range = range;
        this.initial = initial;
        this.signed = signed;
        this.decimal = decimal;
    }

    public static NumberEditDialog create(Context context, int theme,
            int titleRes, int unitRes, String range, String initial,
            boolean signed, boolean decimal) {
        return new NumberEditDialog(context, theme, titleRes, unitRes,
                range, initial, signed, decimal);
    }

    /**
     * Closes first, then calls onFloat; with no listener set the dialog just closes.
     */
    private void notifyFloat(float value) {
        closeDialog();
        NumberEditListener listener = this.listener;
        if (listener != null) {
            listener.onFloat(value);
        }
    }

    private void showModeTitle(int mode) {
        switch (mode) {
        case 0:
            this.modeTitleView.setText(R.string.menu_enter_new_number);
            break;
        case 1:
            this.modeTitleView.setText(R.string.menu_edit_previous_number);
            break;
        }
    }

    private void setInput(String text) {
        this.input = text;
        this.valueView.setText(text);
        // Any non-empty text enables OK, even text that will not parse, such as "-" or ".";
        // parsing is checked only when OK is pressed.
        if ((input == null) || input.isEmpty()) {
            this.valueView.setVisibility(View.INVISIBLE);
            this.okButton.setEnabled(false);
        } else {
            this.valueView.setVisibility(View.VISIBLE);
            this.okButton.setEnabled(true);
        }
    }

    private void showModePopup() {
        ListDropdown popup = this.modePopup;
        // The dropdown is built on first use and reused on later taps.
        if (popup == null) {
            popup = new ListDropdown(getContext(), 1);
            this.modePopup = popup;
            popup.setHeightUnit(-8.0f);
            popup.setItems(BlockDefaults.getNumberModeItems());
            popup.setOnItemSelectedListener(this);
        }

        if (popup != null) {
            popup.showAnchored(this.modeButton);
        }
    }

    private void notifyInt(int value) {
        closeDialog();
        NumberEditListener listener = this.listener;
        if (listener != null) {
            listener.onInt(value);
        }
    }

    private void appendDigit(int digit) {
        StringBuilder builder = new StringBuilder(String.valueOf(this.input));
        builder.append(digit);
        setInput(builder.toString());
    }

    private void toggleSign() {
        // Example: "-12" becomes "12", "12" becomes "-12", and empty text becomes "-".
        if ((this.input.length() > 0) && (this.input.charAt(0) == '-')) {
            setInput(this.input.substring(1));
        } else {
            setInput("-" + this.input);
        }
    }

    private void backspace() {
        int length = this.input.length();
        // Empty or one-character text is cleared entirely; otherwise the last character is
        // dropped, e.g. "-5" becomes "-" and "120" becomes "12".
        if (length < 2) {
            setInput("");
        } else {
            setInput(this.input.substring(0, length - 1));
        }
    }

    private void setMode(int mode) {
        // Mode 0 clears the text; any other mode loads the initial value from create.
        setInput((mode == 0) ? "" : this.initial);
        showModeTitle(mode);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.number_edit_dialog, parent, false);

        // UI 리소스의 확인 및 연결 설정
        try {
            ((TextView) view.findViewById(R.id.title)).setText(this.titleRes);
        } catch (Resources.NotFoundException e) {
            // IGNORE
        }

        TextView label = (TextView) view.findViewById(R.id.range);
        String range = this.range;
        if ((range == null) || range.isEmpty()) {
            label.setVisibility(View.GONE);
        } else {
            label.setText(range);
            label.setVisibility(View.VISIBLE);
        }

        label = (TextView) view.findViewById(R.id.unit);
        // Only a positive resource ID counts as a unit. If that resource is not found, the label
        // is still shown without the unit text being set.
        if (this.unitRes > 0) {
            try {
                label.setText(this.unitRes);
            } catch (Resources.NotFoundException e) {
                // IGNORE
            }
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }

        this.valueView = (TextView) view.findViewById(R.id.value);

        View signView = view.findViewById(R.id.sign);
        View dotView = view.findViewById(R.id.dot);

        signView.setOnClickListener(this);
        dotView.setOnClickListener(this);
        view.findViewById(R.id.number0).setOnClickListener(this);
        view.findViewById(R.id.number1).setOnClickListener(this);
        view.findViewById(R.id.number2).setOnClickListener(this);
        view.findViewById(R.id.number3).setOnClickListener(this);
        view.findViewById(R.id.number4).setOnClickListener(this);
        view.findViewById(R.id.number5).setOnClickListener(this);
        view.findViewById(R.id.number6).setOnClickListener(this);
        view.findViewById(R.id.number7).setOnClickListener(this);
        view.findViewById(R.id.number8).setOnClickListener(this);
        view.findViewById(R.id.number9).setOnClickListener(this);
        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.button_clear).setOnClickListener(this);
        this.okButton = view.findViewById(R.id.button_ok);
        this.okButton.setOnClickListener(this);

        this.modeButton = view.findViewById(R.id.mode);
        this.modeButton.setOnClickListener(this);
        this.modeTitleView = (TextView) view.findViewById(R.id.mode_title);

        // Sign and dot keys are made invisible rather than gone, so the keypad keeps its layout;
        // invisible keys take no taps.
        signView.setVisibility(this.signed ? View.VISIBLE : View.INVISIBLE);
        dotView.setVisibility(this.decimal ? View.VISIBLE : View.INVISIBLE);

        // 초기 상태를 설정한다.
        SharedPreferences prefs = PreferenceManager.
                getDefaultSharedPreferences(getContext());
        this.prefs = prefs;

        // Restores the last chosen mode under its own preference key, defaulting to 0 (new entry).
        setMode(prefs.getInt("edit_number_mode", 0));

        return view;
    }

    @Override
    public void onItemSelected(int action, int value) {
        // Only action 1 is handled; the chosen mode is applied at once and saved for the next
        // dialog.
        switch (action) {
        case 1:
            setMode(value);

            // 입력 화면 모드 변경 값을 저장한다.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("edit_number_mode", value);
            editor.commit();
            break;
        }
    }

    public void setListener(NumberEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.number7:
            appendDigit(7);
            break;
        case R.id.number8:
            appendDigit(8);
            break;
        case R.id.number9:
            appendDigit(9);
            break;
        case R.id.number4:
            appendDigit(4);
            break;
        case R.id.number5:
            appendDigit(5);
            break;
        case R.id.number6:
            appendDigit(6);
            break;
        case R.id.number1:
            appendDigit(1);
            break;
        case R.id.number2:
            appendDigit(2);
            break;
        case R.id.number3:
            appendDigit(3);
            break;
        case R.id.number0:
            appendDigit(0);
            break;
        case R.id.dot:
            // The dot key is shown only for decimal dialogs, so integer dialogs never get a dot
            // from this key.
            StringBuilder builder = new StringBuilder(String.valueOf(this.input));
            builder.append('.');
            setInput(builder.toString());
            break;
        case R.id.delete:
            backspace();
            break;
        case R.id.button_clear:
            setInput("");
            break;
        case R.id.sign:
            toggleSign();
            break;
        case R.id.button_ok:
            if (!this.input.isEmpty()) {
                // Decimal dialogs use Float.parseFloat, e.g. "-2.5" gives -2.5f; integer dialogs
                // use Integer.parseInt, e.g. "42" gives 42.
                if (this.decimal) {
                    // Text that does not parse, such as "-" or ".", leaves the dialog open and
                    // calls nothing.
                    try {
                        float value = Float.parseFloat(this.input);
                        notifyFloat(value);
                    } catch (NumberFormatException e) {
                        // IGNORE
                    }
                } else {
                    // Besides malformed text, a value outside the int range, such as
                    // "99999999999", throws here and is ignored the same way.
                    try {
                        int value = Integer.parseInt(this.input);
                        notifyInt(value);
                    } catch (NumberFormatException e) {
                        // IGNORE
                    }
                }
            }
            break;
        case R.id.mode:
            showModePopup();
            break;
        }
    }
}
