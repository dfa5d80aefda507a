/*
 * Selector over a list of IntOption items whose value is the int of the selected option.
 */
package org.sytenia.studio.stack.selection;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.IntOption;
import org.sytenia.studio.stack.value.OptionSource;

public final class IntSelection extends IntSelector
{
	private final ArrayList<IntOption> items;

	public IntSelection(ArrayList<IntOption> items)
	{
		this(items, null);
	}

	public IntSelection(ArrayList<IntOption> items, OptionSource source)
	{
		super(source);

		this.items = items;
	}

	/**
	 * A copy shares the same items list but keeps its own selection from then on.
	 */
	private IntSelection(IntSelection source)
	{
		super(source);

		items = source.items;
	}

	@Override
	public ArrayList<IntOption> getItems()
	{
		return items;
	}

	@Override
	public IntOption getSelected()
	{
		return getSelectedIntOption();
	}

	public IntOption getSelectedIntOption()
	{
		// The cast holds because a selection only ever comes from this class's IntOption items.
		return (IntOption) super.getSelected();
	}

	@Override
	public int getValue()
	{
		IntOption option = getSelectedIntOption();

		// With nothing selected the value is 0, the same as an option holding 0.
		return option == null ? 0 : option.getValue();
	}

	public IntSelection copySelection()
	{
		return new IntSelection(this);
	}

	@Override
	public IntSelector copy()
	{
		return copySelection();
	}
}
