/*
 * Sends a dialog's cancel event to the host's onDialogClosed; unlike confirm, it leaves the dialog
 * cached.
 */
package school.hamster.android.stack.activity;

import org.sytenia.studio.stack.dialog.CancelListener;

class DialogEventForwarder implements CancelListener {
    final DialogActivity host;

    DialogEventForwarder(DialogActivity activity) {
        host = activity;
    }

    @Override
    public void onCancelled(int dialogId) {
        host.onDialogClosed(dialogId);
    }
}
