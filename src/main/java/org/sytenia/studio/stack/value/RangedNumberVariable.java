/*
 * Integer value with an optional minimum and maximum, mirrored into the display text inherited
 * from the bounded base. Each write path (setValue, fill and readXml) ends in clampAndSet.
 * clampAndSet limits the number only by the bounds already enabled through setMinimum or
 * setMaximum.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.SimpleBlock;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.util.Rounding;
import org.xmlpull.v1.XmlPullParser;

public class RangedNumberVariable extends BoundedVariable {
	/**
	 * Bound values stay 0 and inactive until setMinimum or setMaximum turns them on.
	 */
	private int maximum;
	private int minimum;
	private int value;

	/**
	 * Leaves value at 0 and the text empty until a value is set.
	 */
	protected RangedNumberVariable(final int n, final int n2) {
		super(n, n2);
	}

	public RangedNumberVariable(final int n, final int n2, final int n3) {
		super(n, n2);
		// No bound is enabled yet, so n3 is stored as given.
		this.clampAndSet(n3);
	}

	protected RangedNumberVariable(final RangedNumberVariable rangedNumberVariable) {
		super(rangedNumberVariable);
		value = rangedNumberVariable.value;
		minimum = rangedNumberVariable.minimum;
		maximum = rangedNumberVariable.maximum;
	}

	public RangedNumberVariable(final TitleResolver titleResolver, final int n, final int n2) {
		super(titleResolver, n);
		this.clampAndSet(n2);
	}

	/**
	 * Example: with minimum 0 and maximum 10 enabled, input 15 stores 10 and text "10". Returns
	 * true only if the stored number changed, though the text is rewritten either way.
	 */
	private boolean clampAndSet(int value) {
		if (this.hasLowerBound() && value < minimum) {
			value = minimum;
		}
		if (this.hasUpperBound() && value > maximum) {
			value = maximum;
		}
		final int value2 = this.value;
		this.value = value;
		this.setText("" + value);
		return value2 != value;
	}

	@Override
	public int toInt() {
		return value;
	}

	@Override
	public float toFloat() {
		return value;
	}

	@Override
	public boolean fill(final float n) {
		// Rounds the float with Rounding.round before clamping.
		return this.clampAndSet(Rounding.round(n));
	}

	@Override
	public void readXml(final Context context, final XmlPullParser xmlPullParser, final StackProject stackProject, final BlockContainer blockContainer) {
		this.setValue(XmlAttributes.readInt(xmlPullParser, "value", 0));
	}

	@Override
	public boolean setValue(int n) {
		return this.clampAndSet(n);
	}

	@Override
	public BaseBlock toBlock() {
		return this.createModel();
	}

	public void setMinimum(final int minimum) {
		this.minimum = minimum;
		this.setLowerBoundEnabled(true);
		// Enabling a minimum immediately lifts a lower current value to it.
		if (value < minimum) {
			value = minimum;
			this.setText("" + minimum);
		}
	}

	public Value copy() {
		return this.duplicateRanged();
	}

	public void setMaximum(final int maximum) {
		this.maximum = maximum;
		this.setUpperBoundEnabled(true);
		if (value > maximum) {
			value = maximum;
			this.setText("" + maximum);
		}
	}

	public SimpleBlock createModel() {
		return new SimpleBlock(this);
	}

	public RangedNumberVariable duplicateRanged() {
		return new RangedNumberVariable(this);
	}

	public int getMinimum() {
		return minimum;
	}

	public int getMaximum() {
		return maximum;
	}
}
