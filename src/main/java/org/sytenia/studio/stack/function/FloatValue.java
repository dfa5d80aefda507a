/*
 * Holds a number parameter's float value, starting at 1, with a matching text form; setValue
 * updates both and loadFrom copies a block's fraction.
 */
package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.util.HexUtil;

public final class FloatValue extends ParameterValue {
	private float value = 1.0F;
	private String text = "1";

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
		text = HexUtil.floatToString(value);
	}

	@Override
	public void loadFrom(BaseBlock block) {
		setValue(block.getFraction());
	}
}
