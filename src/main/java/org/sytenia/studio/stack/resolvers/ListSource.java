package org.sytenia.studio.stack.resolvers;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.Option;

/**
 * The live options of a choice. refresh makes sure the chosen option exists in the current project.
 */
public interface ListSource {
	ArrayList getOptions();

	void refresh(Option option);
}
