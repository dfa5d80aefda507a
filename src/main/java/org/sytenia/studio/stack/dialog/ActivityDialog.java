package org.sytenia.studio.stack.dialog;

import android.app.Activity;

/**
 * 소유 Activity 를 지정하는 CloseableDialog 의 추상 클래스이다.
 */
public abstract class ActivityDialog extends CloseableDialog {
    /**
     * 주어진 Activity 객체를 소유하는 대화상자를 생성한다.
     *
     * @param context        처리 수행 시 사용할 Activity 객체
     * @param themeResId     기본 테마 리소스 ID
     * @param canceledOnTouchOutside 상위 클래스에 전달되는 설정 값
     */
    protected ActivityDialog(Activity context, int themeResId, boolean canceledOnTouchOutside) {
        super(context, themeResId, canceledOnTouchOutside);

        // getActivity reads back through getOwnerActivity, so this call is what makes it return
        // the given Activity.
        setOwnerActivity(context);
    }

    /**
     * 생성자에서 지정된 Activity 객체를 반환한다.
     *
     * @return Activity 객체
     */
    protected Activity getActivity() {
        return getOwnerActivity();
    }
}
