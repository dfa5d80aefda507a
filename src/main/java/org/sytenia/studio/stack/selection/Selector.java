/*
 * Tracks which option in a subclass-supplied list is selected, by both object and index, where
 * null and -1 mean none. The selection changes through selectIndex, selectByName and
 * clearSelection, and the select methods report whether the index moved. The OptionSource is only
 * stored and returned.
 */
package org.sytenia.studio.stack.selection;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.OptionSource;

public abstract class Selector
{
	private final OptionSource source;
	private Option selected;
	private int index = -1;

	/**
	 * The copy starts with the same source, option and index as the original.
	 */
	protected Selector(Selector source)
	{
		this.source = source.source;
		selected = source.selected;
		index = source.index;
	}

	protected Selector(OptionSource source)
	{
		this.source = source;
	}

	private boolean selectFromList(ArrayList<? extends Option> options, int index)
	{
		int prevIndex = this.index;

		selected = options.get(index);
		this.index = index;

		// A change is judged by index alone: reselecting index 2 while 2 is selected refreshes the
		// option object but returns false.
		return prevIndex != index;
	}

	public abstract ArrayList<? extends Option> getItems();

	public boolean selectIndex(int index)
	{
		ArrayList<? extends Option> options = getItems();

		// A null list or an index outside 0 to size-1, such as 3 on three items, returns false and
		// keeps the current selection.
		if (options != null && index >= 0 && index < options.size()) {
			return selectFromList(options, index);
		} else {
			return false;
		}
	}

	public boolean selectByName(String name)
	{
		if (name == null) return false;

		ArrayList<? extends Option> options = getItems();
		if (options == null) return false;

		// The first option whose name equals the argument wins; if none matches, the selection is
		// kept.
		for (int i = 0, size = options.size(); i < size; i++) {
			if (name.equals(options.get(i).getName())) {
				return selectFromList(options, i);
			}
		}

		return false;
	}

	public OptionSource getSource()
	{
		return source;
	}

	public int getCount()
	{
		ArrayList<? extends Option> options = getItems();
		return options == null ? 0 : options.size();
	}

	public Option getSelected()
	{
		return selected;
	}

	public int getIndex()
	{
		return index;
	}

	public void clearSelection()
	{
		selected = null;
		index = -1;
	}
}
