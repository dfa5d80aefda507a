package org.sytenia.studio.stack.block;

/**
 * 문자열형식 값을 보유할 수 있는 블록들이 구현하는 인터페이스
 */

public interface StringDataBlock extends NumberDataBlock {
}
