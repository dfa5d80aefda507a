/*
 * Ordered list of NumericValue items built from text; operations given an out-of-range index are
 * silently ignored.
 */
package org.sytenia.studio.stack;

import java.util.ArrayList;

public final class ListData extends DataStore {

	private final ArrayList items;

	public ListData() {
		items = new ArrayList();
	}

	public NumericValue getItem(int index) {
		return index >= 0 && index < items.size() ? (NumericValue) items
				.get(index) : null;
	}

	@Override
	public void clear() {
		items.clear();
	}

	public void insertItem(int index, String text) {
		// Accepts index == size as an append: with 2 items, index 2 appends and index 3 is
		// ignored.
		if (index >= 0 && index <= items.size()) {
			items.add(index, new NumericValue(text));
		}
	}

	public void addItem(String text) {
		items.add(new NumericValue(text));
	}

	public int size() {
		return items.size();
	}

	/**
	 * Returns the first item whose displayed form matches, or -1 for null or no match.
	 */
	public int indexOf(String formatted) {
		if (formatted != null) {
			ArrayList items = this.items;
			int count = items.size();
			for (int i = 0; i < count; i++) {
				NumericValue item = (NumericValue) items.get(i);
				if (item != null && item.isDisplayedAs(formatted)) {
					return i;
				}
			}
		}
		return -1;
	}

	public void removeAt(int index) {
		if (index >= 0 && index < items.size()) {
			items.remove(index);
		}
	}

	public void setItem(int index, String text) {
		NumericValue item = getItem(index);
		if (item != null) {
			item.setValue(text);
		}
	}

	/**
	 * Removes only the first match; with no match removeAt(-1) does nothing.
	 */
	public void removeItem(String text) {
		removeAt(indexOf(text));
	}

	public boolean containsItem(String text) {
		return indexOf(text) >= 0;
	}

}
