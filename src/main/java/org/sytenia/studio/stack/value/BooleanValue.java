/*
 * Holds a single true/false setting, which is shown as text through the shared boolean formatter,
 * turned into source through one of two generator templates, and stored as a "value" XML
 * attribute. setValue reports whether the flag actually changed, and copies carry over both the
 * title data and the flag.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import java.io.IOException;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.block.BooleanDataHandler;
import org.sytenia.studio.stack.blocks.BooleanBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class BooleanValue extends BaseValue implements BooleanDataHandler {
	private boolean value;

	public BooleanValue(final int titleId, final boolean value) {
		super(titleId);
		this.setValue(value);
	}

	private BooleanValue(final BooleanValue other) {
		super((BaseValue) other);
		this.value = other.value;
	}

	@Override
	public String getText() {
		return BlockDefaults.formatBoolean(this.toBoolean());
	}

	@Override
	public boolean toBoolean() {
		return this.value;
	}

	@Override
	public String formatText(final SyntaxGenerator gen) {
		// Template 5 is used for true and template 6 for false.
		return this.toBoolean() ? gen.getTemplate(5) : gen.getTemplate(6);
	}

	@Override
	public BooleanValue copy() {
		return new BooleanValue(this);
	}

	public boolean setValue(final boolean value) {
		// XOR is true only when the old and new flags differ, so setting true twice returns false
		// the second time.
		final boolean changed = this.value ^ value;
		this.value = value;
		return changed;
	}

	public BooleanBlock toBlock() {
		return new BooleanBlock(this);
	}

	@Override
	public void readXml(final Context ctx, final XmlPullParser xml, final StackProject project, final BlockContainer container) {
		// False is passed as the fallback for this attribute.
		this.setValue(XmlAttributes.readBoolean(xml, "value", false));
	}

	@Override
	public void writeXml(final XmlSerializer ser, final BlockContainer container) {
		try {
			ser.attribute(null, "value", String.valueOf(this.toBoolean()));
		} catch (final IOException ex) {
			// The serializer's IOException passes through unwrapped even though writeXml declares
			// no checked exception.
			throw sneakyThrow(ex);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
