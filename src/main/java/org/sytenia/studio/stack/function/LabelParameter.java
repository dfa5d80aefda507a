/*
 * Describes a fixed text label among a function's parameters. It has type 0, holds no value and
 * has no parameter block, so createValue and createParameterBlock return null, and its model is a
 * text block showing the label text.
 */
package org.sytenia.studio.stack.function;

import java.io.IOException;

import org.sytenia.studio.stack.block.function.ParameterBlock;
import org.sytenia.studio.stack.blocks.BaseBlock2;
import org.sytenia.studio.stack.blocks.TextValueBlock;
import org.xmlpull.v1.XmlSerializer;

import school.hamster.android.stack.R;

public final class LabelParameter extends FunctionParameter {
	public LabelParameter(String name) {
		super(name);
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void write(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "labels");
		serializer.attribute(null, "value", getName());
		serializer.endTag(null, "labels");
	}

	@Override
	public int getLayoutId() {
		return R.layout.function_label;
	}

	@Override
	public ParameterValue createValue() {
		return null;
	}

	@Override
	public ParameterBlock createParameterBlock(int group, int index) {
		return null;
	}

	@Override
	protected String getXmlTag() {
		return "labels";
	}

	public TextValueBlock createLabelModel() {
		return new TextValueBlock(getName());
	}

	@Override
	public BaseBlock2 createModel() {
		return createLabelModel();
	}
}
