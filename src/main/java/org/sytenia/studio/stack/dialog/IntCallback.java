package org.sytenia.studio.stack.dialog;

/**
 * 정수 값을 전달받는 Callback을 정의.
 */
public interface IntCallback {
    /**
     * 정수 값을 전달한다.
     *
     * @param value : 전달되는 정수 값.
     */
    void accept(final int value);
}
