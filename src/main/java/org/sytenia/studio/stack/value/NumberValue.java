/*
 * Numeric value contract with float fill and integer setting.
 */
package org.sytenia.studio.stack.value;

import org.sytenia.studio.stack.block.NumberDataHandler;

public interface NumberValue extends NumberDataHandler, Value {
	boolean fill(final float p0);

	boolean setValue(final int p0);
}
