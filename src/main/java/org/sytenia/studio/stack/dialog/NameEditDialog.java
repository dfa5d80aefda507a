/*
 * A NamedProjectDialog bound to the current project, whose save step calls createList on that
 * project with the entered string.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;

import org.sytenia.studio.stack.StackProject;

public final class NameEditDialog extends NamedProjectDialog {
    private NameEditDialog(Context context, int themeRes, int titleRes,
                           StackProject current) {
        super(context, themeRes, titleRes, current);
    }

    /**
     * Creates a new name dialog or returns null if there is no current project
     */
    public static NameEditDialog create(Context context, int themeRes, int titleRes) {
        // With no current project, create returns null, so callers must check the result before
        // showing it.
        StackProject current = StackProject.current();
        return current == null ? null :
                new NameEditDialog(context, themeRes, titleRes, current);
    }

    @Override
    protected void save(StackProject current, String messageName) {
        current.createList(messageName);
    }
}
