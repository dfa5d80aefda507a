/*
 * Shows a titled dialog with two buttons and reports the choice as a number: the false button
 * submits 0 and the true button submits 1. The title comes from a string resource id given at
 * creation, and the dialog itself listens for clicks on both buttons.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import school.hamster.android.stack.R;

// 상태값, 레이블
public final class BooleanSelectionDialog extends CloseableDialog implements View.OnClickListener {

    /**
     * String resource id shown as the title in onCreate. If it has no resource, the layout's own
     * title text stays.
     */
    private final int titleRes;

    private BooleanSelectionDialog(Context context, int id, int titleResId) {
        super(context, id, false);
        titleRes = titleResId;
    }

    // 생성하기
    public static BooleanSelectionDialog create(Context context, int id, int titleResId) {
        return new BooleanSelectionDialog(context, id, titleResId);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.boolean_selection_dialog, root, false);
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled, so a click from any other view submits nothing.
        switch (v.getId()) {
            case R.id.button_false:
                submitResult(0);
                break;
            case R.id.button_true:
                submitResult(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setText with an id that has no string resource throws Resources.NotFoundException. It is
        // caught here so that onCreate still goes on to wire both buttons.
        try {
            // 문자열 아이디의 대한 문자열
            TextView title = findViewById(R.id.title);
            title.setText(titleRes);
        } catch (Resources.NotFoundException ignored) {
            // 리소스가 없으면 무시
        }

        // 버튼
        findViewById(R.id.button_true).setOnClickListener(this);
        findViewById(R.id.button_false).setOnClickListener(this);
    }
}
