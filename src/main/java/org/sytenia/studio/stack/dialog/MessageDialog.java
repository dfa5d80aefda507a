/*
 * Provides a reusable message dialog with a title, a message and up to two buttons, each of which
 * carries an integer result. Subclasses call this class's createView first, which binds the views,
 * and only then call the setters to fill in text and show buttons. A setter called before that
 * would meet null view fields. A click on a button whose result is 0 cancels the dialog, and any
 * other result is submitted.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import school.hamster.android.stack.R;

// 메시지로 이벤트처리
public abstract class MessageDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Results for the two buttons. Both start at 0, meaning cancel, until a setter stores another
     * value.
     */
    private int positiveResult;
    private int negativeResult;

    protected MessageDialog(Context context, int id) {
        super(context, id, false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.message_dialog, root, false);
        titleView = view.findViewById(R.id.title);
        messageView = view.findViewById(R.id.message);
        positiveButton = view.findViewById(R.id.button_positive);
        negativeButton = view.findViewById(R.id.button_negative);
        // Both buttons get the click listener here. The setters are what set a button VISIBLE.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        return view;
    }

    // 타이틀
    protected void setTitleText(int resId) {
        try {
            titleView.setText(resId);
        } catch (Resources.NotFoundException ignored) {
            // 리소스가 없으면 무시
        }
    }

    /**
     * Stores the positive button's result, sets its label and shows it. Style 1 swaps in the
     * orange background drawable, and any other style leaves the background as it is. For example,
     * result 2 with style 1 gives an orange button that submits 2 when clicked.
     */
    protected void setPositiveButton(int result, int labelResId, int style) {
        positiveResult = result;
        try {
            positiveButton.setText(labelResId);
        } catch (Resources.NotFoundException ignored) {
            // 리소스가 없으면 무시
        }
        if (style == 1) {
            positiveButton.setBackgroundResource(R.drawable.bg_btn_orange);
        }
        positiveButton.setVisibility(View.VISIBLE);
    }

    // 메시지
    protected void setMessage(int resId) {
        try {
            messageView.setText(resId);
        } catch (Resources.NotFoundException ignored) {
            // 리소스가 없으면 무시
        }
    }

    /**
     * Follows the same rules as setPositiveButton, applied to the negative button and its result.
     */
    protected void setNegativeButton(int result, int labelResId, int style) {
        negativeResult = result;
        try {
            negativeButton.setText(labelResId);
        } catch (Resources.NotFoundException ignored) {
            // 리소스가 없으면 무시
        }
        if (style == 1) {
            negativeButton.setBackgroundResource(R.drawable.bg_btn_orange);
        }
        negativeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both buttons follow one rule: result 0 goes to handleCancel and any other value goes to
        // submitResult. PermissionDialog, for example, sets 0 on quit and 2 on its settings
        // button, so quit cancels and settings submits 2.
        switch (v.getId()) {
            case R.id.button_negative:
                if (negativeResult == 0) {
                    // 결과값이 없으면 닫기
                    handleCancel();
                } else {
                    // 결과값 보내기
                    submitResult(negativeResult);
                }
                break;
            case R.id.button_positive:
                if (positiveResult == 0) {
                    // 결과값이 없으면 닫기
                    handleCancel();
                } else {
                    // 결과값 보내기
                    submitResult(positiveResult);
                }
                break;
        }
    }
}
