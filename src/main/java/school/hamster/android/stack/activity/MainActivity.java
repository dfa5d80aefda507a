/*
 * Home screen that lists saved stacks in a grid after a fixed new-project tile, driven by a mode
 * field: 0 idle, 1 deleting, 2 settings open, 3 loading a stack, 4 opening the coding screen. The
 * buttons enter delete and settings modes, and grid taps create, delete or load stacks;
 * CodingLaunchListener opens a loaded stack. onResume clears the mode and reads the EditState that
 * SplashActivity writes, then either rebuilds the list or leaves the app.
 */
package school.hamster.android.stack.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import org.sytenia.studio.stack.ProjectLoader;
import org.sytenia.studio.stack.StackInfo;
import org.sytenia.studio.stack.StackRepository;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.SettingsDialog;
import org.sytenia.studio.stack.hardware.HardwareRegistry;
import org.sytenia.studio.stack.sound.SoundEffects;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.EditState;
import school.hamster.android.stack.application.StackApplication;

public final class MainActivity extends DialogActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * After onResume rebuilds it, index 0 holds null for the new-project tile and the rest are
     * StackInfo entries; the adapter reads this same list.
     */
    private final ArrayList items;
    private final ProjectLoader itemLauncher;

    /**
     * Volatile makes each write, including those from CodingLaunchListener, visible to reads on
     * other threads.
     */
    volatile int mode;
    private StackApplication application;
    ProjectGridAdapter adapter;
    private EditState appState;
    private View mainView;
    private View deleteButton;
    private View cancelButton;
    private StackRepository itemRepository;

    public MainActivity() {
        items = new ArrayList();
        itemLauncher = new ProjectLoader();
        mode = 0;
    }

    private void exitApp() {
        application.shutdown();
        itemLauncher.cancel();
        finish();
        overridePendingTransition(0, 0);
    }

    private void cancelSelection() {
        mode = 0;
        adapter.setLoadingItem(null);
        updateButtons();
    }

    /**
     * The buttons show only when at least one stack follows the placeholder. With items [null, A],
     * size 2, idle mode shows delete and delete mode shows cancel; with [null] both are hidden.
     */
    private void updateButtons() {
        boolean show = items.size() > 1;
        boolean delete = false;
        if(mode == 1)
            delete = true;
        deleteButton.setVisibility(show && !delete ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(show && delete  ? View.VISIBLE : View.GONE);
    }

    @Override
    protected BaseDialog createDialog(int id) {
        BaseDialog dialog = null;
        switch(id) {
            case 1:
                dialog = SettingsDialog.create(this, id);
                break;

        }
        return dialog;
    }

    @Override
    protected void onDialogDismissed(int id) {
        mode = 0;
    }

    public void onBackPressed() {
        if(mode == 1)
            cancelSelection();
        else
            exitApp();
    }

    /**
     * Mode 4 means the coding screen is being opened, so settings and delete are ignored until
     * onResume resets the mode.
     */
    public void onClick(View v) { switch(v.getId()) {
        case R.id.button_setting:
            if(mode == 4)
                break;
            mode = 2;
            adapter.setLoadingItem(null);
            updateButtons();
            openDialog(1);
            break;
        case R.id.button_cancel:
            cancelSelection();
            break;
        case R.id.button_delete:
            if(mode == 4)
                break;
            mode = 1;
            adapter.setLoadingItem(null);
            deleteButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            break;
    }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (StackApplication)getApplication();
        appState = application.getEditState();
        itemRepository = application.getFileManager();
        application.initialize();
        setContentView(R.layout.main_page);
        mainView = findViewById(R.id.main);
        deleteButton = findViewById(R.id.button_delete);
        cancelButton = findViewById(R.id.button_cancel);
        GridView gridView = (GridView)findViewById(R.id.items);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.button_setting).setOnClickListener(this);
        adapter = new ProjectGridAdapter(this, this, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SoundEffects.setEnabled(prefs.getBoolean("sound_effect", true));
        SoundEffects.load(this, 1, R.raw.drop);
        SoundEffects.load(this, 2, R.raw.trash);
        SoundEffects.load(this, 3, R.raw.done);
        HardwareRegistry.loadPreferences(prefs);
        // EditState mode 0 means SplashActivity has not yet written a state, so the splash is
        // opened on top without animation.
        if(appState.getMode() == 0) {
            startActivity(new Intent(this, SplashActivity.class));
            overridePendingTransition(0, 0);
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // While the settings dialog is open, grid taps are ignored.
        if(mode == 2)
            return;
        // Position 0 is the new-project tile: a project is created and CodingActivity is opened
        // directly, without the loader.
        if(position == 0) {
            mode = 0;
            adapter.setLoadingItem(null);
            mode = 4;
            itemRepository.createProject();
            Intent codingIntent = new Intent(this, CodingActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses an existing CodingActivity on top instead of stacking
            // another.
            codingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(codingIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }
        StackInfo item = (StackInfo)items.get(position);
        if(item == null)
            return;
        // In delete mode a tap removes the stack from both the list and the repository. When only
        // the placeholder is left, as with [null, A] after removing A, the mode drops back to
        // idle.
        if(mode == 1) {
            items.remove(item);
            if(items.size() <= 1)
                mode = 0;
            itemRepository.removeStack(item);
            updateButtons();
            adapter.notifyDataSetChanged();
            return;
        } else {
            // Otherwise the item is marked as loading, and CodingLaunchListener finishes the
            // launch once the loader reports back.
            mode = 3;
            adapter.setLoadingItem(item);
            itemLauncher.load(application, item, new CodingLaunchListener(this));
            return;
        }
    }

    protected void onResume() {
        super.onResume();
        // Any mode left from before, such as launching 4, is cleared on return.
        mode = 0;
        int state = appState.getMode();
        // State 3 comes from SplashActivity.exitSplash and closes the app, while state 2 comes
        // from exitToHome and rebuilds the list with the placeholder first. Other states leave the
        // grid unchanged.
        if(state == 3) {
            exitApp();
        } else if(state == 2) {
            mainView.setVisibility(View.VISIBLE);
            items.clear();
            items.add(null);
            items.addAll(itemRepository.getStacks());
            updateButtons();
            adapter.notifyDataSetChanged();
        }
    }


}
