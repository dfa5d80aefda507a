/*
 * Builds the add-sound popup. A recording entry is always shown, and a from-file entry is shown
 * only when the sound manager holds at least one sound. create takes that manager from the
 * activity's application object, so the activity's application must be a StackApplication or the
 * cast fails.
 */
package org.sytenia.studio.stack.menu;

import android.app.Activity;

import java.util.ArrayList;

import org.sytenia.studio.stack.dialog.PopupMenuDialog;
import org.sytenia.studio.stack.sound.SoundManager;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

/**
 * Popup menu for adding file-backed or newly recorded sounds.
 */
public final class AddSoundMenu extends PopupMenuDialog {
    private final SoundManager sounds;

    private AddSoundMenu(Activity activity, int anchorId, SoundManager sounds) {
        super(activity, anchorId);

        this.sounds = sounds;
    }

    public static AddSoundMenu create(Activity activity, int anchorId) {
        final StackApplication application = (StackApplication) activity.getApplication();
        final SoundManager sounds = application.getProjectManager();

        return new AddSoundMenu(activity, anchorId, sounds);
    }

    @Override
    protected void populate(ArrayList output) {
        // Checked when the list is populated, so the file entry reflects the sound count at that
        // moment.
        if (sounds.size() > 0) {
            output.add(new MenuItem(0, R.drawable.ic_menu_file, R.string.menu_add_sound_from_file));
        }

        output.add(new MenuItem(1, R.drawable.ic_menu_record, R.string.menu_add_sound_by_recording));
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_add_sound;
    }
}
