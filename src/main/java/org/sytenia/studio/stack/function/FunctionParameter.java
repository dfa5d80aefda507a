/*
 * Base of the function parameter kinds: each has a name that is never null and an index that stays
 * -1 until applyParameters numbers it. create maps type codes 0 to 3 to label, boolean, number and
 * string parameters and returns null for any other code. Subclasses supply the XML tag, layout,
 * value holder, parameter block and model block.
 */
package org.sytenia.studio.stack.function;

import java.io.IOException;

import org.sytenia.studio.stack.block.function.ParameterBlock;
import org.sytenia.studio.stack.blocks.BaseBlock2;
import org.xmlpull.v1.XmlSerializer;

public abstract class FunctionParameter {
	private String name = "";
	private int index = -1;

	protected FunctionParameter(String name) {
		setName(name);
	}

	public static FunctionParameter create(int type, String name) {
		switch (type) {
			case 0:
				return new LabelParameter(name);
			case 1:
				return new BooleanParameterType(name);
			case 2:
				return new NumberParameter(name);
			case 3:
				return new StringParameter(name);
			default:
				return null;
		}
	}

	public abstract int getType();

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// A null name becomes empty, so write never emits a null attribute value.
		if (name == null) {
			name = "";
		}
		this.name = name;
	}

	public void write(XmlSerializer serializer) throws IOException {
		String tag = getXmlTag();
		serializer.startTag(null, tag);
		// The name goes in a name attribute under the subclass tag, which readFunction reads back.
		serializer.attribute(null, "name", getName());
		serializer.endTag(null, tag);
	}

	public abstract int getLayoutId();

	public abstract ParameterValue createValue();

	public abstract ParameterBlock createParameterBlock(int group, int index);

	protected abstract String getXmlTag();

	public abstract BaseBlock2 createModel();
}
