package org.sytenia.studio.stack.block;

/**
 * 스택을 시작할 수 있는 최상위 블럭
 */

public interface HatBlock extends BrickBlock {
}
