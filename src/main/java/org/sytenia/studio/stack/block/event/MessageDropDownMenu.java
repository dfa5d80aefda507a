/*
 * Singleton option source for the message drop-downs used by the broadcast and receive blocks;
 * options come from BlockDefaults.messageOptions(), and a selection at any position sends listener
 * code 1.
 */
package org.sytenia.studio.stack.block.event;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.value.OptionSource;

public final class MessageDropDownMenu implements OptionSource {
	private static MessageDropDownMenu instance;

	private MessageDropDownMenu() {
	}

	public static MessageDropDownMenu getInstance() {
		if (instance == null)
			instance = new MessageDropDownMenu();
		return instance;
	}

	/**
	 * Resets the singleton so getInstance() creates a fresh one.
	 */
	public static void clearInstance() {
		instance = null;
	}

	@Override
	public void onItemSelected(int position, int whence) {
		ListenerHolder.notifyListener(1);
	}

	@Override
	public ArrayList getOptions() {
		return BlockDefaults.messageOptions();
	}
}
