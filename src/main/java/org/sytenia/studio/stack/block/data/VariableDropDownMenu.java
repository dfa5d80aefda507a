/*
 * Singleton option source for a variable drop-down: its options come from
 * BlockDefaults.variableOptions(), and a selection at any position only sends listener code 11.
 */
package org.sytenia.studio.stack.block.data;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.value.OptionSource;

public final class VariableDropDownMenu implements OptionSource {
	private static VariableDropDownMenu instance;

	private VariableDropDownMenu() {
	}

	public static VariableDropDownMenu getInstance() {
		if (instance == null)
			instance = new VariableDropDownMenu();
		return instance;
	}

	/**
	 * Drops the shared instance so the next getInstance() call builds a new one.
	 */
	public static void clearInstance() {
		instance = null;
	}

	@Override
	public void onItemSelected(int position, int whence) {
		ListenerHolder.notifyListener(11);
	}

	@Override
	public ArrayList getOptions() {
		return BlockDefaults.variableOptions();
	}
}
