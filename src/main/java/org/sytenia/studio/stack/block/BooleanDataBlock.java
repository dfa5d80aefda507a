package org.sytenia.studio.stack.block;

/**
 * boolean값을 보유할 수 있는 블록이 구현하는 인터페이스
 */

public interface BooleanDataBlock extends BooleanDataHandler, DataBlock {
}
