/*
 * On confirm, removes the dialog from the host's cache when one exists, so the next openDialog
 * rebuilds it, then calls onDialogDismissed.
 */
package school.hamster.android.stack.activity;

import org.sytenia.studio.stack.dialog.IntCallback;

class DialogDismissForwarder implements IntCallback {
    final DialogActivity host;

    DialogDismissForwarder(DialogActivity activity) {
        host = activity;
    }

    @Override
    public void accept(int id) {
        if(host.dialogs != null)
            host.dialogs.remove(id);
        host.onDialogDismissed(id);
    }
}
