/*
 * Collects the labels of the current project's messages as the set of taken names, which
 * StringEditDialog2 then rejects. On confirmation it adds the new message, marks the project dirty
 * and submits result 1.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.IntRangeOption;

import school.hamster.android.stack.R;

public final class NewNameDialog extends StringEditDialog2 {
    private final StackProject project;

    private NewNameDialog(Context context, int themeRes, HashSet existingNames,
                          StackProject project) {
        // Starts with an empty initial value, so OK stays disabled until the user types a name.
        super(context, themeRes, R.string.title_message_name, existingNames,
                "");
        this.project = project;
    }

    /**
     * Returns NULL if there is no active project
     */
    public static NewNameDialog create(Context context, int themeRes) {
        StackProject project = StackProject.current();
        if (project != null) {
            // Labels are compared as exact strings by the text watcher, so "Loop" and "loop" count
            // as different names.
            HashSet names = new HashSet();
            ArrayList list = project.getMessages();
            for (int i = 0, n = list.size(); i < n; ++i) {
                // Each message entry is cast to IntRangeOption to read its label, so an entry of
                // another type would throw ClassCastException.
                names.add(((IntRangeOption) list.get(i)).getLabel());
            }
            return new NewNameDialog(context, themeRes, names, project);
        }
        return null;
    }

    @Override
    protected void onNameConfirmed(String name) {
        project.addMessage(name);
        project.markDirty();

        submitResult(1);
    }
}
