/*
 * Int selector over options of any kind. Its value comes from passing the selected index through
 * an IndexMapper, not from the option itself.
 */
package org.sytenia.studio.stack.selection;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.IndexMapper;
import org.sytenia.studio.stack.value.OptionSource;

public final class MappedSelection extends IntSelector
{
	private final ArrayList<? extends Option> items;
	private final IndexMapper mapper;

	public MappedSelection(ArrayList<? extends Option> items, IndexMapper mapper)
	{
		this(items, mapper, null);
	}

	public MappedSelection(ArrayList<? extends Option> items, IndexMapper mapper, OptionSource source)
	{
		super(source);

		this.items = items;
		this.mapper = mapper;
	}

	private MappedSelection(MappedSelection source)
	{
		super(source);

		// Copies share both the items list and the mapper.
		items = source.items;
		mapper = source.mapper;
	}

	@Override
	public ArrayList<? extends Option> getItems()
	{
		return items;
	}

	@Override
	public int getValue()
	{
		// With nothing selected the index is -1, and the mapper receives that -1.
		return mapper.map(getIndex());
	}

	public MappedSelection copySelection()
	{
		return new MappedSelection(this);
	}

	@Override
	public IntSelector copy()
	{
		return copySelection();
	}
}
