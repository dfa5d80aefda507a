/*
 * Passes a dialog's result event, with its id, type and data, unchanged to the host's
 * onDialogResult hook.
 */
package school.hamster.android.stack.activity;

import org.sytenia.studio.stack.dialog.ResultListener;

class DialogResultForwarder implements ResultListener {
    final DialogActivity host;

    DialogResultForwarder(DialogActivity activity) {
        host = activity;
    }

    @Override
    public void onResult(int dialogId, int resultType, Object result) {
        host.onDialogResult(dialogId, resultType, result);
    }
}
