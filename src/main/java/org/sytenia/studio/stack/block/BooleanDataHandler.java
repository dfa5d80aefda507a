package org.sytenia.studio.stack.block;

/**
 * boolean값을 보유-사용할 수 있는 블록이 구현하는 인터페이스
 */

public interface BooleanDataHandler extends DataHandler {

	/**
	 * boolean 값으로 변환하여 리턴한다
	 */
	
	boolean toBoolean();
}
