/*
 * First-run screen that obtains the audio, storage and camera permissions, then waits for a ready
 * signal before handing over to the home screen. Each onResume runs checkPermissions. That method
 * first reopens any pending explanation or settings dialog. Otherwise, while EditState mode is 0,
 * it requests the permissions or, once all are granted, sets mode 1 and refreshes the repository.
 * The repository's change callback reloads the sound manager, whose onReady allows leaving, and
 * the mode written on exit, 2 or 3, tells MainActivity whether to show its list or close the app.
 */
package school.hamster.android.stack.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.sytenia.studio.stack.ChangeListener;
import org.sytenia.studio.stack.StackRepository;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.PermissionDialog;
import org.sytenia.studio.stack.dialog.ValueHolder;
import org.sytenia.studio.stack.sound.SoundManager;
import org.sytenia.studio.stack.sound.StopListener;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.EditState;
import school.hamster.android.stack.application.StackApplication;

public final class SplashActivity extends DialogActivity implements StopListener, ChangeListener {
    /**
     * Order matters: checkPermissions reads all three by index, and the rationale check after a
     * denial looks only at the first two.
     */
    private static final String[] permissions = new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private final Handler handler;
    /**
     * True once onReady has fired; decides whether back goes to the home screen or closes the app.
     */
    private boolean readyToFinish;
    /**
     * Pending dialog marker taken from the application: 7 for the rationale dialog 1, 8 for the
     * settings dialog 2, 0 for none. checkPermissions reads it first and reopens the matching
     * dialog.
     */
    private ValueHolder stateStore;
    EditState preferences;
    private SoundManager tutorialController;
    private StackRepository networkController;

    public SplashActivity() {
        handler = new Handler();
    }

    private void checkPermissions() {
        switch(stateStore.getValue()) {
            case 7:
                openDialog(1);
                return;
            case 8:
                openDialog(2);
                return;
        }
        switch(preferences.getMode()) {
            case 0:
                int sound = ContextCompat.checkSelfPermission(this, permissions[0]);
                int storage = ContextCompat.checkSelfPermission(this, permissions[1]);
                int camera = ContextCompat.checkSelfPermission(this, permissions[2]);
                // 0 is PackageManager.PERMISSION_GRANTED, and all three must be granted.
                if(sound == 0 && storage == 0 && camera == 0) {
                    // Back now closes the app until onReady sets this again.
                    readyToFinish = false;
                    preferences.setMode(1);
                    networkController.refresh();
                    return;
                } else {
                    ActivityCompat.requestPermissions(this, permissions, 100);
                    return;
                }
            default:
                return;
        }
    }

    final void exitToHome() {
        // Mode 2 makes MainActivity.onResume show its list.
        preferences.setMode(2);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void exitSplash() {
        // Mode 3 makes MainActivity.onResume close the app, so leaving here ends the app.
        preferences.setMode(3);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onChanged() {
        tutorialController.reload();
    }

    @Override
    protected void onDialogResult(int id, int event, Object data) { switch(id) {
        case 1:
            // Clearing the marker first keeps checkPermissions from reopening the same dialog;
            // event 2 runs the check again, which asks for the permissions anew.
            stateStore.setValue(0);
            if(event == 2)
                checkPermissions();
            break;
        // Dialog 2 (value 8): event 2 opens this app's system settings page.
        case 2:
            stateStore.setValue(0);
            if(event == 2) {
                // The package URI selects this app's page, and NEW_TASK starts it as its own task.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;
    }
    }

    @Override
    public void onReady() {
        readyToFinish = true;
        // The one-second delay uses the handler that onDestroy clears, so the SplashRunnable is
        // dropped if the screen goes away first.
        handler.postDelayed(new SplashRunnable(this), 1000L);
    }

    @Override
    protected BaseDialog createDialog(int id) {
        PermissionDialog dialog = null;
        switch(id) {
            case 1:
            case 2:
                dialog = PermissionDialog.create(this, id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDialogClosed(int id) { switch(id) {
        default:
            break;
        case 1:
        case 2:
            exitSplash();
            break;
    }
    }

    public void onBackPressed() {
        if(readyToFinish) {
            exitToHome();
        } else {
            exitSplash();
            return;
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackApplication application = (StackApplication)getApplication();
        stateStore = application.getPreferences();
        preferences = application.getEditState();
        this.tutorialController= application.getProjectManager();
        networkController = application.getFileManager();
        setContentView(R.layout.splash_page);
        // Registers for the sound manager's ready callback and the repository's change callback;
        // onDestroy removes both, along with any pending delayed task.
        tutorialController.setMenu(this);
        networkController.setListener(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        tutorialController.setMenu((StopListener) null);
        networkController.setListener((ChangeListener) null);
    }

    public void onRequestPermissionsResult(int requestCode, String permission[], int result[]) {
        if(requestCode == 100) {
            // A result of a different length, such as the empty one an interrupted request
            // returns, is ignored.
            if(result.length == permissions.length) {
                boolean granted = true;
                int result2[] = result;
                int length = result2.length;
                for(int i = 0; i < length; i++) {
                    int perm = result2[i];
                    if(perm != 0)
                        granted = false;
                }

                if(granted) {
                    checkPermissions();
                } else if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) {
                    stateStore.setValue(8);
                    openDialog(2);
                } else {
                    stateStore.setValue(7);
                    openDialog(1);
                }
            }
            return;
        }
    }

    protected void onResume() {
        super.onResume();
        // Running the check on every resume also catches permissions granted meanwhile on the
        // settings page.
        checkPermissions();
    }

}
