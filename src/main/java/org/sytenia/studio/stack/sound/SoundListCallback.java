/*
 * Handles the loaded sound list. A null or empty result just closes the add dialog. Otherwise the
 * list is stored on the owner and marked as changed, and the dialog submits result 1.
 */
package org.sytenia.studio.stack.sound;

import java.util.ArrayList;

class SoundListCallback implements SoundsLoadedListener {
    final SoundAddDialog dialog;

    SoundListCallback(SoundAddDialog dialog) {
        this.dialog = dialog;
    }
    // -----------------------------------
    // SOUNDS LOADED LISTENER
    // -----------------------------------
    @Override
    public void onSoundsLoaded(ArrayList sounds) {
        if (sounds == null || sounds.isEmpty()) {
            dialog.closeDialog();
        } else {
            dialog.owner.setSounds(sounds);
            dialog.owner.markDirty();
            dialog.submitResult(1);
        }
    }
}
