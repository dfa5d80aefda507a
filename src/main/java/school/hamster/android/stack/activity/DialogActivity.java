/*
 * Base activity that caches dialogs by integer id, asks subclasses to build them, and passes their
 * events to overridable hooks through four forwarder objects. Ids still in the cache are saved
 * with the instance state and reopened on restore, and showing dialogs are dismissed on destroy.
 * It also keeps the screen on and sends the volume keys to VolumeHelper.
 */
package school.hamster.android.stack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.sound.VolumeHelper;

public abstract class DialogActivity extends Activity {
    public DialogActivity() {}

    /**
     * Reuses the cached dialog for the id or builds one with createDialog; a null result means the
     * id is unknown and nothing is shown. Listeners are attached again on every call, even for a
     * cached dialog.
     */
    protected void openDialog(int dialogId) {
        if(dialogs == null)
            dialogs = new SparseArray();
        SparseArray dialogArray = dialogs;
        BaseDialog dialog = (BaseDialog)dialogArray.get(dialogId);
        if(dialog == null) {
            dialog = createDialog(dialogId);
            if(dialog == null)
                return;
            dialogArray.put(dialogId, dialog);
        }
        dialog.setConfirmListener(new DialogDismissForwarder(this));
        dialog.setCancelListener(new DialogEventForwarder(this));
        dialog.setResultListener(new DialogResultForwarder(this));
        dialog.setActionListener(new DialogDataForwarder(this));
        dialog.show();
    }

    protected void onDialogResult(int dialogId, int eventId, Object data) {
    }

    protected void onDialogData(int dialogId, int eventId, Object data) {
    }

    /**
     * Returns null by default, so a subclass must override this for openDialog to show anything.
     */
    protected BaseDialog createDialog(int dialogId) {
        return null;
    }

    protected void onDialogDismissed(int dialogId) {
    }

    protected void onDialogClosed(int dialogId) {

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismisses only the dialogs that are still showing, then drops the cache so later
        // forwarder calls find it null.
        SparseArray sparsearray = dialogs;
        if(sparsearray != null) {
            int i = 0;
            for(int count = sparsearray.size(); i < count; i++) {
                BaseDialog dialog = (BaseDialog)sparsearray.valueAt(i);
                if(dialog.isShowing())
                    dialog.dismiss();
            }

        }
        dialogs = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            // 24 and 25 are the volume up and volume down key codes; both are consumed here, so
            // the default key handling never sees them.
            case 24:
                VolumeHelper.volumeUp();
                return true;
            case 25:
                VolumeHelper.volumeDown();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When no ids were saved the key is absent, and the cache is left unchanged.
        int dialogIds[] = savedInstanceState.getIntArray("dialog_ids");
        if(dialogIds != null) {
            int length = dialogIds.length;
            // Presizes the cache; openDialog then rebuilds each dialog through createDialog,
            // because only the ids were saved.
            dialogs = new SparseArray(length);
            for(int i = 0; i < length; i++)
                openDialog(dialogIds[i]);

        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SparseArray array = dialogs;
        if(array == null)
            return;
        int size = array.size();
        // A missing or empty cache writes nothing, so a later restore finds no array and reopens
        // nothing.
        if(size == 0) {
            return;
        } else {
            int dialogIds[] = new int[size];
            for(int i = 0; i < size; i++)
                dialogIds[i] = array.keyAt(i);

            outState.putIntArray("dialog_ids", dialogIds);
            return;
        }
    }

    /**
     * Maps dialog id to dialog. It is null before the first openDialog and after onDestroy, and
     * the confirm forwarder removes entries from it.
     */
    SparseArray dialogs;
}
