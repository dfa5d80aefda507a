package org.sytenia.studio.stack.block.data;

/**
 * 리스트 관련 블록을 표시하는 인터페이스.
 */
public interface ListBlock {
}
