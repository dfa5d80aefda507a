package org.sytenia.studio.stack.block;

/**
 * 숫자형식 값을 보유-사용할 수 있는 블록이 구현하는 인터페이스
 */

public interface NumberDataHandler extends DataHandler {

	/**
	 * BasicStringDataBlock answers true only when its raw text parses as a float.
	 */
	boolean isNumeric();

	/**
	 * float 값으로 변환하여 리턴한다
	 */
	float toFloat();

	/**
	 * 정수 값으로 변환하여 리턴한다
	 */
	int toInt();
}
