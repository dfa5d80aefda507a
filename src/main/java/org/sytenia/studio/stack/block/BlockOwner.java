package org.sytenia.studio.stack.block;

/**
 * 블록을 소유할 수 있는 블록이 구현하는 인터페이스
 */

public interface BlockOwner {
}
