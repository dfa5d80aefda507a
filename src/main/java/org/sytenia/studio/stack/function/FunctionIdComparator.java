/*
 * Orders function blocks by ascending function id; FunctionManager sorts its call block list with
 * it.
 */
package org.sytenia.studio.stack.function;

import java.util.Comparator;

import org.sytenia.studio.stack.block.function.AbstractFunctionBlock;

class FunctionIdComparator implements Comparator {
	FunctionIdComparator() {
	}

	@Override
	public int compare(Object function1, Object function2) {
		return compare((AbstractFunctionBlock) function1, (AbstractFunctionBlock) function2);
	}

	public final int compare(AbstractFunctionBlock function1, AbstractFunctionBlock function2) {
		int id1 = function1.getFunctionId();
		int id2 = function2.getFunctionId();
		// Compares instead of subtracting, so ids far apart cannot overflow into a wrong sign.
		return id1 > id2 ? 1 : (id1 < id2 ? -1 : 0);
	}
}
