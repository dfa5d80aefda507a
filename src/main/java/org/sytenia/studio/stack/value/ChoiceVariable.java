/*
 * Single-choice value over a list of IntRangeOption entries that tracks both the chosen entry and
 * its position. Selection goes through selectIndex or selectByValue, and both end in select.
 * readXml and writeXml save the choice by the entry's name, while getText shows its label and
 * getSelectedValue yields its minimum. The options list is held by reference and shared with
 * copies.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.IndexedDataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.resolvers.LabelProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class ChoiceVariable extends BaseValue {
	private final ArrayList options;
	private final LabelProvider optionSource;
	private IntRangeOption selectedItem;
	private int selectedIndex;

	public ChoiceVariable(final int id, final ArrayList options, final int selectedIndex) {
		super(id);
		// -1 marks no selection, so selecting index 0 here still counts as a change.
		this.selectedIndex = -1;
		this.options = options;
		optionSource = null;
		selectIndex(selectedIndex);
	}

	private ChoiceVariable(final ChoiceVariable other) {
		super(other);
		selectedIndex = -1;
		options = other.options;
		optionSource = other.optionSource;
		selectedItem = other.selectedItem;
		selectedIndex = other.selectedIndex;
	}

	/**
	 * Precondition: index is within list, which callers check. Returns true only when the index
	 * differs from the previous one.
	 */
	private boolean select(final ArrayList list, final int index) {
		final int previous = selectedIndex;
		selectedItem = (IntRangeOption)list.get(index);
		selectedIndex = index;
		return previous != index;
	}

	@Override
	public String getText() {
		final IntRangeOption selected = getSelectedItem();
		if (selected == null) {
			return "";
		}
		return selected.getLabel();
	}
	
	@Override
	public String formatText(final SyntaxGenerator generator) {
		return getText();
	}

	public ChoiceVariable duplicateChoice() {
		return new ChoiceVariable(this);
	}

	public boolean selectIndex(final int index) {
		final ArrayList list = getOptions();
		// A null list or an out-of-range index leaves the current selection untouched and reports
		// no change.
		if (list == null || index < 0 || index >= list.size()) {
			return false;
		}
		return select(list, index);
	}

	/**
	 * Matches on option names, not labels, and takes the first hit. Returns false for null, for no
	 * match, or when the matching option was already selected at that index.
	 */
	public boolean selectByValue(final String s) {
		int n;
		if (s == null) {
			n = 0;
		} else {
			final ArrayList list = getOptions();
			if (list != null) {
				for (int size = list.size(), i = 0; i < size; ++i) {
					if (s.equals(((IntRangeOption)list.get(i)).getName())) {
						return select(list, i);
					}
				}
				n = 0;
			} else {
				n = 0;
			}
		}
		return n != 0;
	}

	public IndexedDataBlock createModel() {
		return new IndexedDataBlock(this);
	}

	@Override
	public void readXml(final Context context, final XmlPullParser xmlPullParser, final StackProject stackProject, final BlockContainer blockContainer) {
		// A missing attribute gives null, which keeps the current selection.
		selectByValue(xmlPullParser.getAttributeValue(null, "value"));
	}

	@Override
	public void writeXml(final XmlSerializer xmlSerializer, final BlockContainer blockContainer) {
		try {
			IntRangeOption selectedItem = getSelectedItem();
			String text;
			// With nothing selected an empty value is written, which selectByValue then matches
			// only against an option of that exact name.
			if (selectedItem == null) {
				text = "";
			} else {
				text = selectedItem.getName();
			}
			xmlSerializer.attribute(null, "value", text);
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	@Override
	public BaseBlock toBlock() {
		return this.createModel();
	}

	@Override
	public Value copy() {
		return duplicateChoice();
	}

	public ArrayList getOptions() {
		if (optionSource == null) {
			return options;
		}
		return optionSource.getItems();
	}
	
	public int getCount() {
		return getOptions().size();
	}

	public IntRangeOption getSelectedItem() {
		return selectedItem;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getSelectedValue() {
		final IntRangeOption selected = getSelectedItem();
		if (selected == null) {
			return 0;
		}
		// Yields the selected option's minimum, or 0 when nothing is selected.
		return selected.getMin();
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
