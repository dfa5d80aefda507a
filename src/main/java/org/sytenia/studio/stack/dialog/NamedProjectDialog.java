/*
 * Base for name-entry dialogs that act on a StackProject. It gathers the labels of every entry in
 * every module of the project and hands that set to StringEditDialog2, with an empty starting
 * text. When a name is confirmed, the subclass's save runs, the project is marked dirty and result
 * 1 is submitted.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

import org.sytenia.studio.stack.DataCollection;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.IntRangeOption;

public abstract class NamedProjectDialog extends StringEditDialog2 {

    private final StackProject project;

    protected NamedProjectDialog(Context context, int labelRes, int titleRes, StackProject project) {
        super(context, labelRes, titleRes, collectNames(project), "");
        this.project = project;
    }

    // 모든 모듈 항목의 이름 모으기
    private static HashSet collectNames(StackProject project) {
        HashSet set = new HashSet<>();
        // Labels from all modules go into one set, so a label used in two modules appears only
        // once.
        DataCollection[] collections = project.getModules();
        int length = collections.length;
        for (int i = 0; i < length; i++) {
            DataCollection collection = collections[i];
            ArrayList entries = collection.getEntries();
            for (IntRangeOption entry : (Iterable<IntRangeOption>) entries) {
                set.add(entry.getLabel());
            }
        }
        return set;
    }

    @Override
    protected void onNameConfirmed(String name) {
        // The subclass saves first, then the project is flagged as changed, and only after that is
        // result 1 sent.
        save(project, name);
        project.markDirty();
        submitResult(1);
    }

    protected abstract void save(StackProject project, String name);
}
