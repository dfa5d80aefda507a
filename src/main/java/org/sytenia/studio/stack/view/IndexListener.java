package org.sytenia.studio.stack.view;

/**
 * 인덱스 변경 리스너
 */
public interface IndexListener {
    /**
     * Receives the new index after a change.
     */
    void onIndexChanged(int index);
}
