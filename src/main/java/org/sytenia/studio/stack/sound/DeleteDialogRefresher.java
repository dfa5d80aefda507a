/*
 * Runnable that redraws the delete dialog's list when posted to its handler.
 */
package org.sytenia.studio.stack.sound;

class DeleteDialogRefresher implements Runnable {
  final SoundDeleteDialog dialog;

  DeleteDialogRefresher(SoundDeleteDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.adapter.notifyDataSetChanged();
  }
}
