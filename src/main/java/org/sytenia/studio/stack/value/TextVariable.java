/*
 * Plain string value, saved as the value attribute and shown as is. setText turns null into an
 * empty string and reports whether the stored text changed. toBlock and copy route through
 * createTextModel and duplicateText, which subclasses override.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.LoopBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class TextVariable extends BaseValue {
	/**
	 * Initialized here so setText, called from the constructor, can compare against a non-null old
	 * value.
	 */
	private String text = "";

	public TextVariable(final int n, final String s) {
		super(n);
		setText(s);
	}

	protected TextVariable(final TextVariable textVariable) {
		super(textVariable);
		this.text = textVariable.text;
	}

	public String getText() {
		return text;
	}

	public String formatText(final SyntaxGenerator generator) {
		return getText();
	}

	public boolean setText(final String text) {
		final String text2 = this.text;
		if (text == null) {
			this.text = "";
		} else {
			this.text = text;
		}
		// Example: setting "a" over "a" returns false, and setting null over "" also returns
		// false.
		return !text2.equals(this.text);
	}

	public void readXml(final Context context, final XmlPullParser xmlPullParser, final StackProject stackProject, final BlockContainer blockContainer) {
		// A missing attribute reads as null and sets the text to empty.
		setText(xmlPullParser.getAttributeValue(null, "value"));
	}

	public void writeXml(final XmlSerializer xmlSerializer, final BlockContainer blockContainer) {
		try {
			xmlSerializer.attribute(null, "value", this.getText());
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public BaseBlock toBlock() {
		return this.createTextModel();
	}

	public Value copy() {
		return this.duplicateText();
	}

	public LoopBlock createTextModel() {
		return new LoopBlock(this);
	}

	public TextVariable duplicateText() {
		return new TextVariable(this);
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
