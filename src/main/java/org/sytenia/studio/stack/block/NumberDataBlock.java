package org.sytenia.studio.stack.block;

/**
 * 숫자형식 값을 보유할 수 있는 블록들이 구현하는 인터페이스
 */

public interface NumberDataBlock extends DataBlock, NumberDataHandler {
}
