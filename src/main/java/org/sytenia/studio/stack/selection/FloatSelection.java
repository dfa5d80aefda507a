/*
 * Selector over a list of FloatOption items whose value is the float of the selected option.
 */
package org.sytenia.studio.stack.selection;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.FloatOption;
import org.sytenia.studio.stack.value.OptionSource;

public final class FloatSelection extends FloatSelector
{
	private final ArrayList<FloatOption> items;

	public FloatSelection(ArrayList<FloatOption> items)
	{
		this(items, null);
	}

	public FloatSelection(ArrayList<FloatOption> items, OptionSource source)
	{
		super(source);

		this.items = items;
	}

	/**
	 * A copy shares the same items list but keeps its own selection from then on.
	 */
	private FloatSelection(FloatSelection source)
	{
		super(source);

		items = source.items;
	}

	@Override
	public ArrayList<FloatOption> getItems()
	{
		return items;
	}

	@Override
	public FloatOption getSelected()
	{
		return getSelectedFloatOption();
	}

	public FloatOption getSelectedFloatOption()
	{
		// The cast holds because a selection only ever comes from this class's FloatOption items.
		return (FloatOption) super.getSelected();
	}

	@Override
	public float getValue()
	{
		FloatOption option = getSelectedFloatOption();

		// With nothing selected the value is 0, which cannot be told apart from an option whose
		// value is 0.
		return option == null ? 0 : option.getValue();
	}

	public FloatSelection copySelection()
	{
		return new FloatSelection(this);
	}

	@Override
	public FloatSelector copy()
	{
		return copySelection();
	}
}
