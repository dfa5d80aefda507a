/*
 * Collection of named lists, each stored as a ListData and written as a "lists" element with the
 * list icons.
 */
package org.sytenia.studio.stack;

import school.hamster.android.stack.R;

public final class ListCollection extends DataCollection {

	public ListCollection() {
		
	}

	@Override
	public DataStore getData(String name) {
		// Same lookup as the base class, returned as a ListData; null for unknown names.
		return getList(name);
	}

	public ListData getList(String name) {
		return (ListData) super.getData(name);
	}

	@Override
	protected DataStore createData() {
		return createList();
	}

	@Override
	protected String getTagName() {
		return "lists";
	}

	@Override
	protected int getIconResId() {
		return R.drawable.ic_block_list;
	}

	@Override
	protected int getMenuIconResId() {
		return R.drawable.ic_menu_list;
	}

	/**
	 * The factory createData calls, which subclasses can override.
	 */
	protected ListData createList() {
		return new ListData();
	}

}
