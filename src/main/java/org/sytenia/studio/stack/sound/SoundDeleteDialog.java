/*
 * Dialog that lists the current project's sounds for deletion, with preview playback through its
 * own SoundController. The adapter is created in onCreate. Completion callbacks redraw the list by
 * posting the refresher to the handler. confirm tears everything down: it releases the controller,
 * clears every playing mark and drops queued refreshes.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.dialog.CloseableDialog;
import org.sytenia.studio.stack.model.ResourceOption;

import school.hamster.android.stack.R;

public final class SoundDeleteDialog extends CloseableDialog {

  final SoundController controller;

  final StackProject soundStore;

  SoundDeleteAdapter adapter;

  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that
   * constructs the dialog.
   */
  final Handler handler = new Handler();

  final Runnable refresher = new DeleteDialogRefresher(this);

  private SoundDeleteDialog(Context context, int themeId, StackProject soundStore) {
    super(context, themeId, false);
    this.soundStore = soundStore;
    controller = new SoundController(context);
  }

  /**
   * Returns null when there is no current project, so callers must check before showing it.
   */
  public static SoundDeleteDialog create(Context context, int themeId) {
    StackProject project = StackProject.current();
    return project == null ? null : new SoundDeleteDialog(context, themeId, project);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.item_list_dialog, parent, false);
  }

  @Override
  protected void confirm() {
    super.confirm();
    // Stops playback, then resets every mark so a reopened list shows play buttons, then removes
    // refreshes already queued.
    controller.release();
    for (ResourceOption option : soundStore.getSounds()) option.getSource().setMuted(false);
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView title = findViewById(R.id.title);
    title.setText(R.string.title_delete_sound);
    ListView list = findViewById(R.id.items);
    adapter = new SoundDeleteAdapter(this, getContext(), soundStore.getSounds());
    list.setAdapter(adapter);
  }
}
