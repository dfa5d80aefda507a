package org.sytenia.studio.stack.block.function;

import org.sytenia.studio.stack.function.ParameterValue;

/**
 * 블럭 내에 함수 파라미터들을 제공하는 인터페이스
 */
public interface ParameterProvider {

	/**
	 * 특정 함수와 인덱스에 해당하는 파라미터를 찾는다.
	 */
	ParameterValue findParameter(int functionId, int index);
}
