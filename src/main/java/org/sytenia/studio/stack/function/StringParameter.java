/*
 * Describes a string parameter of type 3, saved under a strings tag. Its value holder is a
 * ParsedNumberValue, which parses the text as a number and keeps the raw text when that fails. Its
 * block is a StringParameterBlock with the parameter name, and its model comes from a text
 * variable with empty text.
 */
package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.block.function.ParameterBlock;
import org.sytenia.studio.stack.block.function.StringParameterBlock;
import org.sytenia.studio.stack.blocks.BaseBlock2;
import org.sytenia.studio.stack.blocks.LoopBlock;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class StringParameter extends FunctionParameter {
	public StringParameter(String name) {
		super(name);
	}

	@Override
	public int getType() {
		return 3;
	}

	public ParsedNumberValue createStringValue() {
		return new ParsedNumberValue();
	}

	public StringParameterBlock createStringBlock(int group, int index) {
		// group and index go straight to the block together with the current name.
		return new StringParameterBlock(group, index, getName());
	}

	@Override
	public int getLayoutId() {
		return R.layout.function_string_parameter;
	}

	@Override
	public ParameterValue createValue() {
		return createStringValue();
	}

	@Override
	public ParameterBlock createParameterBlock(int group, int index) {
		return createStringBlock(group, index);
	}

	@Override
	protected String getXmlTag() {
		return "strings";
	}

	public LoopBlock createStringModel() {
		return (new TextVariable(R.string.title_text, "")).createTextModel();
	}

	@Override
	public BaseBlock2 createModel() {
		return createStringModel();
	}
}
