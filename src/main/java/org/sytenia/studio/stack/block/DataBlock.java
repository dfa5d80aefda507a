package org.sytenia.studio.stack.block;

import org.sytenia.studio.stack.StackController;

/**
 * 모든 유형의 값을 보유할 수 있는 블록들이 구현하는 인터페이스.
 * 내부적으로 int값을 반환하는 메서드를 제공한다.
 */

public interface DataBlock extends Block, DataHandler {

	DataBlock duplicate();
	
	void evaluate(StackController controller);
	
	void commit(StackController controller);
	
	boolean isReadOnly();
	
	boolean isConstant();
	
	boolean isNumeric();

	boolean isBoolean();

	/**
	 * Basic number and string blocks implement intValue by calling toInt.
	 */
	void setSlotIndex(int index);
	int intValue();
}
