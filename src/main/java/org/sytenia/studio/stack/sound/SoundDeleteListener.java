/*
 * Completion callback for delete-dialog playback. It clears the played sound's mark and posts a
 * list refresh to the dialog's handler; onFinished does nothing.
 */
package org.sytenia.studio.stack.sound;

import org.sytenia.studio.stack.Sound;

class SoundDeleteListener implements SoundListener {
    final SoundDeleteAdapter adapter;

    SoundDeleteListener(SoundDeleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEffectPlayed(Sound effect) {
        effect.setMuted(false);
        adapter.dialog.handler.post(adapter.dialog.refresher);
    }

    @Override
    public void onFinished() {
    }
}
