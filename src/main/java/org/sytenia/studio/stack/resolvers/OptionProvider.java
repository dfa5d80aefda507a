package org.sytenia.studio.stack.resolvers;

import java.util.ArrayList;

/**
 * The live options of a choice.
 */
public interface OptionProvider {
	ArrayList getOptions();
}
