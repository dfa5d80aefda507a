/*
 * Passes each action event of a dialog, with its id, type and data, unchanged to the host's
 * onDialogData hook.
 */
package school.hamster.android.stack.activity;

import org.sytenia.studio.stack.dialog.ResultCallback;

class DialogDataForwarder implements ResultCallback {
    final DialogActivity host;

    DialogDataForwarder(DialogActivity activity) {
        this.host = activity;
    }

    @Override
    public void accept(int dialogId, int resultType, Object result) {
        host.onDialogData(dialogId, resultType, result);
    }
}
