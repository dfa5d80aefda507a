package org.sytenia.studio.stack.dialog;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;

public final class ProjectTitleDialog extends NamedProjectDialog {
    private ProjectTitleDialog(Context context, int themeRes, int titleRes,
                               StackProject current) {
        super(context, themeRes, titleRes, current);
    }

    /**
     * Creates a new name dialog or returns null if there is no current project
     */
    public static ProjectTitleDialog create(Context context, int themeRes, int titleRes) {
        // Null when no project is open, so callers must check the result before showing it.
        StackProject current = StackProject.current();
        return current == null ? null :
                new ProjectTitleDialog(context, themeRes, titleRes, current);
    }

    @Override
    protected void save(StackProject current, String value) {
        // If there is none yet, add the default one first
        if (current.getVariableCount() <= 0) {
            // With a variable count of zero or less, the default matrix is added before the
            // entered value is applied.
            current.addMatrix(BlockDefaults.defaultMatrix(getContext()));
        }
        current.createStack(value);
    }
}
