/*
 * Supplies the queue entries for a queue drop-down and registers a chosen queue option with the
 * current project. One lazily created instance is shared by every caller of getInstance until
 * reset clears it. Both methods read StackProject.current() on each call, so they act on whichever
 * project is current.
 */
package org.sytenia.studio.stack.block.data;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.resolvers.LabelProvider;

public final class QueueDropDownLabelProvider implements LabelProvider
{
    private static QueueDropDownLabelProvider instance = null;

    public static QueueDropDownLabelProvider getInstance() {
        if (instance == null) {
            instance = new QueueDropDownLabelProvider();
        }

        return instance;
    }

    /**
     * The next getInstance call builds a new instance.
     */
    public static void reset() {
        instance = null;
    }

    private QueueDropDownLabelProvider() {
    }

    @Override
    public void update(Option option) {
        // Options of any other type are ignored, and so is any option while no project is open.
        if (option instanceof IntRangeOption) {
            StackProject project = StackProject.current();

            if (project != null) {
                project.addQueue((IntRangeOption)option);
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
            return project.getQueues();
        }
    }
}
