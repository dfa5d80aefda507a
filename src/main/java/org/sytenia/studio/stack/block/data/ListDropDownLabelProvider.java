/*
 * Supplies the list entries for a list drop-down and registers a chosen list option with the
 * current project. One lazily created instance is shared by every caller of getInstance until
 * reset clears it. Both methods read StackProject.current() on each call, so they always act on
 * whichever project is current at that moment.
 */
package org.sytenia.studio.stack.block.data;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.resolvers.LabelProvider;

public final class ListDropDownLabelProvider implements LabelProvider
{
    private static ListDropDownLabelProvider instance = null;

    public static ListDropDownLabelProvider getInstance() {
        if (instance == null) {
            instance = new ListDropDownLabelProvider();
        }

        return instance;
    }

    /**
     * The next getInstance call builds a new instance.
     */
    public static void reset() {
        instance = null;
    }

    private ListDropDownLabelProvider() {
    }

    @Override
    public void update(Option option) {
        // Options of any other type are ignored, and so is any option while no project is open.
        if (option instanceof IntRangeOption) {
            StackProject project = StackProject.current();

            if (project != null) {
                project.addListItem((IntRangeOption)option);
            }
        }
    }

    @Override
    public ArrayList getItems() {
        StackProject project = StackProject.current();

        if (project == null) {
            // With no project open, the shared empty option list from BlockDefaults is returned
            // instead of null.
            return BlockDefaults.emptyOptions;
        } else {
            return project.getLists();
        }
    }
}
