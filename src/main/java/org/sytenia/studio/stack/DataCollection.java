/*
 * Keeps named data entries of one kind in insertion order, together with a map from each name to a
 * DataStore made by the subclass's createData. Entries come from XML name attributes, createEntry
 * or addEntry. writeXml saves only the names, so stored data is never written. Subclasses choose
 * the store type, XML tag and icons.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.sytenia.studio.stack.block.data.ListDropDownLabelProvider;
import org.sytenia.studio.stack.block.data.ListDropDownMenu;
import org.sytenia.studio.stack.block.data.MatrixDropDownLabelProvider;
import org.sytenia.studio.stack.block.data.MatrixDropDownMenu;
import org.sytenia.studio.stack.block.data.QueueDropDownLabelProvider;
import org.sytenia.studio.stack.block.data.QueueDropDownMenu;
import org.sytenia.studio.stack.block.data.StackDropDownLabelProvider;
import org.sytenia.studio.stack.block.data.StackDropDownMenu;
import org.sytenia.studio.stack.block.data.VariableDropDownLabelProvider;
import org.sytenia.studio.stack.block.data.VariableDropDownMenu;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class DataCollection {

	private final ArrayList entries = new ArrayList();
	private final HashMap dataByName = new HashMap();

	protected DataCollection() {

	}

	/**
	 * Clears the static instances of the variable, list, matrix, stack and queue drop-down label
	 * providers and menus.
	 */
	public static void resetDropDowns() {
		VariableDropDownLabelProvider.clearInstance();
		VariableDropDownMenu.clearInstance();
		ListDropDownLabelProvider.reset();
		ListDropDownMenu.reset();
		MatrixDropDownLabelProvider.reset();
		MatrixDropDownMenu.reset();
		StackDropDownLabelProvider.clearInstance();
		StackDropDownMenu.clearInstance();
		QueueDropDownLabelProvider.reset();
		QueueDropDownMenu.reset();
	}

	/**
	 * Creates a fresh store for each entry added. A name already in the map gets its store
	 * replaced, and the list gains a second entry.
	 */
	private void putEntry(IntRangeOption entry) {
		if (entry != null) {
			entries.add(entry);
			dataByName.put(entry.getName(), createData());
		}
	}

	public void readFromXml(Context context, XmlPullParser xml, StackProject project) {
		String name = xml.getAttributeValue(null, "name");
		createEntry(name);
	}

	/**
	 * Null or empty names are ignored. Unlike addEntry there is no duplicate check, so
	 * createEntry("a") twice leaves two entries and one store.
	 */
	public void createEntry(String name) {
		if (name != null && !name.isEmpty()) {
			putEntry(new IntRangeOption(name, getIconResId(), getMenuIconResId()));
		}
	}

	/**
	 * Skips entries whose name already has a store.
	 */
	public void addEntry(IntRangeOption entry) {
		if (entry != null && dataByName.get(entry.getName()) == null) {
			putEntry(entry);
		}
	}

	/**
	 * Writes one empty element per entry, named by getTagName, with only a name attribute.
	 */
	public void writeXml(XmlSerializer xml) throws IOException {
		String tag = getTagName();
		for (IntRangeOption entry : (ArrayList<IntRangeOption>) entries) {
			xml.startTag(null, tag);
			xml.attribute(null, "name", entry.getName());
			xml.endTag(null, tag);
		}
	}

	public int size() {
		return entries.size();
	}

	public DataStore getData(String name) {
		return (DataStore) dataByName.get(name);
	}

	/**
	 * Removes the store by name, so it also drops a store shared with another entry of the same
	 * name.
	 */
	public void removeEntry(IntRangeOption entry) {
		if (entry != null) {
			entries.remove(entry);
			dataByName.remove(entry.getName());
		}
	}

	/**
	 * Returns the live internal list.
	 */
	public ArrayList getEntries() {
		return entries;
	}

	/**
	 * Clears all data but keeps all names.
	 */
	public void clearAllData() {
		for (DataStore data : (Collection<DataStore>) dataByName.values()) {
			data.clear();
		}
	}

	/**
	 * Called once for each entry that putEntry adds.
	 */
	protected abstract DataStore createData();

	protected abstract String getTagName();

	protected abstract int getIconResId();

	protected abstract int getMenuIconResId();

}
