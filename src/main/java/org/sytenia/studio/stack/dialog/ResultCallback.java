package org.sytenia.studio.stack.dialog;

/**
 * 대화상자의 결과를 전달받는 Callback을 정의.
 */
public interface ResultCallback {
    /**
     * 결과를 전달한다.
     *
     * @param dialog : 대화상자를 구별하기 위한 ID.
     * @param result : 결과 또는 명령 코드.
     * @param data   : 결과와 함께 전달될 데이터.
     */
    void accept(final int dialog, final int result, final Object data);
}
