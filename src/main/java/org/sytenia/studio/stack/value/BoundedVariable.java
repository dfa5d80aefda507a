/*
 * Abstract numeric value base that keeps a display text, per-side flags saying whether a lower or
 * upper bound applies, and a fallback integer. Subclasses update the text and flags through the
 * protected setters, and writeXml saves only the text as the value attribute. getValueFor answers
 * per block: it asks the resolver when one was given and falls back to the default otherwise.
 */
package org.sytenia.studio.stack.value;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.xmlpull.v1.XmlSerializer;

public abstract class BoundedVariable extends BaseValue implements NumberValue {
	/**
	 * Returned by getValueFor when no resolver is set or the block is null; the resolver
	 * constructor leaves it at 0.
	 */
	private final int defaultValue;
	/**
	 * Only the constructor taking a UnitResolver sets this; the others leave it null.
	 */
	private final UnitResolver bounds;
	private boolean lowerBoundEnabled;
	private boolean upperBoundEnabled;
	private String text;

	protected BoundedVariable(final int n, final int defaultValue) {
		super(n);
		this.text = "";
		this.defaultValue = defaultValue;
		bounds = null;
	}

	protected BoundedVariable(final BoundedVariable boundedVariable) {
		super(boundedVariable);
		this.text = "";
		defaultValue = boundedVariable.defaultValue;
		bounds = boundedVariable.bounds;
		this.text = boundedVariable.text;
		lowerBoundEnabled = boundedVariable.lowerBoundEnabled;
		upperBoundEnabled = boundedVariable.upperBoundEnabled;
	}

	protected BoundedVariable(final TitleResolver titleResolver, final int defaultValue) {
		super(titleResolver);
		this.text = "";
		this.defaultValue = defaultValue;
		bounds = null;
	}

	protected BoundedVariable(final TitleResolver titleResolver, final UnitResolver bounds) {
		super(titleResolver);
		this.text = "";
		defaultValue = 0;
		this.bounds = bounds;
	}

	public boolean isNumeric() {
		return true;
	}

	public String getText() {
		return text;
	}

	public String formatText(final SyntaxGenerator generator) {
		return text;
	}

	/**
	 * Null is stored as an empty string, so getText and writeXml never hand out null.
	 */
	protected void setText(final String text) {
		if (text == null) {
			this.text = "";
		} else {
			this.text = text;
		}
	}

	protected void setLowerBoundEnabled(final boolean lowerBoundEnabled) {
		this.lowerBoundEnabled = lowerBoundEnabled;
	}

	public void writeXml(final XmlSerializer xmlSerializer, final BlockContainer blockContainer) {
		try {
			xmlSerializer.attribute(null, "value", this.text);
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	protected void setUpperBoundEnabled(final boolean upperBoundEnabled) {
		this.upperBoundEnabled = upperBoundEnabled;
	}

	public boolean isBlockAllowed(final Block block) {
		return false;
	}

	public int getValueFor(final Block block) {
		// Example: with no resolver, a variable built with default 5 returns 5 for any block.
		if (bounds == null || block == null) {
			return defaultValue;
		}
		return bounds.resolve(block);
	}

	public boolean hasLowerBound() {
		return lowerBoundEnabled;
	}

	public boolean hasUpperBound() {
		return upperBoundEnabled;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
