package org.sytenia.studio.stack.resolvers;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.Option;

/**
 * The live items of a data choice (variables, lists, messages ...). update makes sure the chosen
 * item exists in the current project.
 */
public interface LabelProvider {
	ArrayList getItems();

	void update(Option option);
}
