/*
 * Singleton label provider for the message drop-downs, backed by the current StackProject's
 * message list.
 */
package org.sytenia.studio.stack.block.event;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.resolvers.LabelProvider;

public final class MessageDropDownLabelProvider implements LabelProvider {
	private static MessageDropDownLabelProvider instance;

	private MessageDropDownLabelProvider() {
	}

	public static MessageDropDownLabelProvider getInstance() {
		if (instance == null)
			instance = new MessageDropDownLabelProvider();
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public void update(Option option) {
		// Records the option's name as a project message unless it is already there; a null option
		// or a missing project is ignored.
		if (option != null) {
			StackProject project = StackProject.current();
			if (project != null)
				project.addMessageIfAbsent(option.getName());
		}
	}

	@Override
	public ArrayList getItems() {
		StackProject project = StackProject.current();
		// With no open project, the shared empty list from BlockDefaults is returned instead of
		// null.
		return project == null ? BlockDefaults.emptyOptions : project.getMessages();
	}
}
