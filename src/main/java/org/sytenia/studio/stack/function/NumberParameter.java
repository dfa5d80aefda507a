/*
 * Describes a number parameter of type 2, saved under a numbers tag. Its value holder is this
 * package's FloatValue starting at 1, its block is a NumberParameterBlock carrying the parameter
 * name, and its model is a property block built from a separate number value class.
 */
package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.block.function.NumberParameterBlock;
import org.sytenia.studio.stack.block.function.ParameterBlock;
import org.sytenia.studio.stack.blocks.BaseBlock2;
import org.sytenia.studio.stack.blocks.PropertyBlock;

import school.hamster.android.stack.R;

public final class NumberParameter extends FunctionParameter {
	public NumberParameter(String name) {
		super(name);
	}

	@Override
	public int getType() {
		return 2;
	}

	public FloatValue createNumberValue() {
		return new FloatValue();
	}

	public NumberParameterBlock createNumberBlock(int group, int index) {
		// group and index go straight to the block with the current name; later renames reach the
		// block through setIndexAndText in applyParameters.
		return new NumberParameterBlock(group, index, getName());
	}

	@Override
	public int getLayoutId() {
		return R.layout.function_number_parameter;
	}

	@Override
	public ParameterValue createValue() {
		return createNumberValue();
	}

	@Override
	public ParameterBlock createParameterBlock(int group, int index) {
		return createNumberBlock(group, index);
	}

	@Override
	protected String getXmlTag() {
		return "numbers";
	}

	/**
	 * This uses org.sytenia.studio.stack.value.FloatValue, a different class from the FloatValue in
	 * this package.
	 */
	public PropertyBlock createNumberModel() {
		return (new org.sytenia.studio.stack.value.FloatValue(R.string.title_number, 0, 1.0F)).toBlock();
	}

	@Override
	public BaseBlock2 createModel() {
		return createNumberModel();
	}
}
