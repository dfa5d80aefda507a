/*
 * Clears the finished item's selected flag and redraws the list, so its row shows the play button
 * again.
 */
package org.sytenia.studio.stack.sound;

class SoundAddPlayCallback implements PlaybackListener {
    final SoundAddAdapter adapter;

    SoundAddPlayCallback(SoundAddAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlayFinished(final SoundFile item) {
        item.setSelected(false);
        adapter.notifyDataSetChanged();
    }
}
