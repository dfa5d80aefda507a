/*
 * Collects an IPv4-style address on an on-screen keypad of digits and dots, and hands the finished
 * text to an IpEditListener. createView wires the keys and restores the last entry mode from
 * shared preferences. Every key press goes through setInput, which stores the text, shows it and
 * decides whether OK is enabled. A dot count is kept alongside the text, so OK is enabled only
 * once three dots are present and the text does not end with a dot. Choosing OK closes the dialog
 * before the listener is called.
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
 * IP 주소 문자열을 입력하는 대화상자를 정의한다.
 */
public final class IpEditDialog extends CloseableDialog
        implements View.OnClickListener, ItemSelectListener {

    private final int titleRes;
    private final String initial;

    private SharedPreferences prefs;

    private TextView valueView;
    private View okButton;
    private View modeButton;
    private TextView modeTitleView;
    private ListDropdown modePopup;

    /**
     * Number of dots in input. The dot key, backspace, clear and setMode keep it in step with the
     * text, and setInput reads it to decide whether OK is enabled.
     */
    private int dotCount;
    private String input;

    private IpEditListener listener;

    /**
     * 생성자 함수의 호출도 {@link #create(Context, int, int, String)} 로 대체한다.
     */
    private IpEditDialog(Context context, int theme,
            int titleRes, String initial) {
        super(context, theme, false);

        this.titleRes = titleRes;
        this.initial = initial;
        this.dotCount = 0;
    }

    public static IpEditDialog create(Context context, int theme,
            int titleRes, String initial) {
        return new IpEditDialog(context, theme, titleRes, initial);
    }

    /**
     * Mode 0 shows the new-entry title and mode 1 the edit-previous title; any other value leaves
     * the title unchanged.
     */
    private void showModeTitle(int mode) {
        switch (mode) {
        case 0:
            this.modeTitleView.setText(R.string.menu_enter_new_ip);
            break;
        case 1:
            this.modeTitleView.setText(R.string.menu_edit_previous_ip);
            break;
        }
    }

    private void setInput(String text) {
        this.input = text;
        this.valueView.setText(text);
        // Null or empty text hides the value view and disables OK.
        if ((input == null) || input.isEmpty()) {
            this.valueView.setVisibility(View.INVISIBLE);
            this.okButton.setEnabled(false);
        } else {
            if (this.dotCount < 3 || this.input.charAt(this.input.length()-1) == '.') {
                this.valueView.setVisibility(View.VISIBLE);
                this.okButton.setEnabled(false);
            } else {
                this.valueView.setVisibility(View.VISIBLE);
                this.okButton.setEnabled(true);
            }
        }
    }

    private void showModePopup() {
        ListDropdown popup = this.modePopup;
        // The dropdown is built on first use and reused on later taps.
        if (popup == null) {
            popup = new ListDropdown(getContext(), 1);
            this.modePopup = popup;
            popup.setHeightUnit(-8.0f);
            popup.setItems(BlockDefaults.getIpModeItems());
            popup.setOnItemSelectedListener(this);
        }

        if (popup != null) {
            popup.showAnchored(this.modeButton);
        }
    }

    private void confirm(String text) {
        // The dialog is closed before the listener runs, so a null listener simply closes it.
        closeDialog();
        IpEditListener listener = this.listener;
        if (listener != null) {
            listener.onConfirm(text);
        }
    }

    private void appendDigit(int digit) {
        // setMode replaces a null initial value with an empty string before any key can be
        // pressed, so input is a real string here.
        StringBuilder builder = new StringBuilder(String.valueOf(this.input));
        builder.append(digit);
        setInput(builder.toString());
    }

    private void backspace() {
        int length = this.input.length();
        // Empty or one-character text is cleared outright and the dot count reset, whether or not
        // that character was a dot.
        if (length < 2) {
            this.dotCount = 0;
            setInput("");
        } else {
            // Removing a trailing dot lowers the count, so setInput judges the shortened text
            // correctly.
            if (this.input.charAt(length - 1) == '.')
                this.dotCount--;
            setInput(this.input.substring(0, length - 1));
        }
    }

    private void setMode(int mode) {
        String text;
        // Mode 0 starts empty; any other mode starts from the initial value given to create.
        if (mode == 0) {
            text = "";
        } else {
            text = this.initial;
        }
        this.dotCount = 0;
        if (text == null)
            text = "";
        for (int i = 0, length = text.length(); i < length; i++) {
            i = text.indexOf('.', i);
            if (i < 0) {
                break;
            }
            this.dotCount++;
        }
        // setInput runs after the count, so its OK check sees the matching dotCount.
        setInput(text);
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

        this.valueView = (TextView) view.findViewById(R.id.value);

        View signView = view.findViewById(R.id.sign);
        View dotView = view.findViewById(R.id.dot);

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

        // IP entry has no sign key, so that key is hidden, while the dot key is always shown.
        signView.setVisibility(View.INVISIBLE);
        dotView.setVisibility(View.VISIBLE);

        // 초기 상태를 설정한다.
        SharedPreferences prefs = PreferenceManager.
                getDefaultSharedPreferences(getContext());
        this.prefs = prefs;

        // Restores the mode last chosen from the dropdown, defaulting to 0 (new entry); this also
        // sets input before any key is handled.
        setMode(prefs.getInt("edit_ip_mode", 0));

        return view;
    }

    @Override
    public void onItemSelected(int action, int value) {
        // Only action 1 is handled; the chosen mode is applied at once and saved, so the next
        // dialog opens in it.
        switch (action) {
        case 1:
            setMode(value);

            // 입력 화면 모드 변경 값을 저장한다.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("edit_ip_mode", value);
            // commit writes the preference synchronously before returning.
            editor.commit();
            break;
        }
    }

    public void setListener(IpEditListener listener) {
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
            // The count rises before setInput, so the new trailing dot keeps OK disabled.
            this.dotCount++;
            StringBuilder builder = new StringBuilder(String.valueOf(this.input));
            builder.append('.');
            setInput(builder.toString());
            break;
        case R.id.delete:
            backspace();
            break;
        case R.id.button_clear:
            // Clearing also resets the dot count to match the empty text.
            this.dotCount = 0;
            setInput("");
            break;
        case R.id.button_ok:
            // Empty text is ignored; setInput has also disabled OK in that case.
            if (!this.input.isEmpty())
                confirm(this.input);
            break;
        case R.id.mode:
            showModePopup();
            break;
        }
    }
}
