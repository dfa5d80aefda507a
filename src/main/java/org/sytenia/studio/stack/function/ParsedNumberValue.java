/*
 * Parses a block's text as a float, keeping the number, a rewritten text and whether parsing
 * succeeded.
 */
package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.util.Rounding;

public final class ParsedNumberValue extends ParameterValue {
	private boolean valid = false;
	private float floatValue = 0.0F;
	private String text = "";

	public ParsedNumberValue() {
	}

	public void setText(String value) {
		// A null value leaves the earlier state unchanged.
		if (value != null) {
			try {
				floatValue = Float.parseFloat(value);
				text = HexUtil.floatToString(floatValue);
				valid = true;
			} catch (Exception ex) {
				// On failure the raw text is kept and the number is zero; for example "abc" gives
				// text "abc", value 0 and valid false.
				floatValue = 0.0F;
				text = value;
				valid = false;
			}
		}
	}

	@Override
	public void loadFrom(BaseBlock block) {
		setText(block.getText());
	}

	public boolean isValid() {
		return valid;
	}

	public int getIntValue() {
		return Rounding.round(floatValue);
	}

	public float getFloatValue() {
		return floatValue;
	}

	public String getText() {
		return text;
	}
}
