/*
 * Lets the user edit a line of text in an EditText and passes the result to a StringCallback.
 * createView only inflates the layout. The views are looked up and wired in onCreate, after
 * super.onCreate, and the ok and clear buttons both route through onClick.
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

import school.hamster.android.stack.R;

/**
 * 문자열 객체를 입력하는 대화상자를 정의한다.
 */
public final class StringEditDialog extends CloseableDialog
        implements View.OnClickListener {

    private final int titleRes;
    final String initial;

    private EditText input;

    private StringCallback listener;

    private StringEditDialog(Context context, int theme,
            int titleRes, String initial) {
        super(context, theme, false);

        this.titleRes = titleRes;
        this.initial = initial;
    }

    public static StringEditDialog create(Context context, int theme,
            int titleRes, String initial) {
        return new StringEditDialog(context, theme, titleRes, initial);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.string_edit_dialog, parent, false);
    }

    /**
     * Closes the dialog, then passes the text to the callback if one is set.
     */
    void confirm(String text) {
        closeDialog();
        StringCallback listener = this.listener;
        if (listener != null) {
            listener.accept(text);
        }
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_ok:
            confirm(this.input.getText().toString());
            break;

        case R.id.button_clear:
            // Passing null empties the field.
            this.input.setText(null);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UI 리소스의 확인 및 연결 설정
        try {
            ((TextView) findViewById(R.id.title)).setText(this.titleRes);
        } catch (Resources.NotFoundException e) {
            // IGNORE
        }

        EditText input = (EditText) findViewById(R.id.value);
        this.input = input;

        View okButton = findViewById(R.id.button_ok);
        View clearButton = findViewById(R.id.button_clear);

        okButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        input.addTextChangedListener(new ButtonStateWatcher(this, okButton));
        input.setOnEditorActionListener(new EditSubmitListener(this, input));

        String initial = this.initial;
        // OK starts disabled when the initial value is null or empty; any non-null value is put
        // into the field.
        if ((initial == null) || (initial.length() == 0))
            okButton.setEnabled(false);
        if (initial != null)
            input.setText(initial);

        // 대화상자가 표시될 때 입력란에 대한 처리를 설정한다.
        setOnShowListener(new SoftInputShowListener(this, input));
    }
}
