/*
 * Builds the rows of the delete-sound list from the project's ResourceOption entries and handles
 * their play, stop and delete buttons. The Sound's muted flag marks the playing row: play sets it
 * on the tapped sound after clearing it on all others, and getView shows the stop button for a
 * muted sound. SoundDeleteListener clears the flag when the effect completes. Playback goes
 * through the dialog's SoundController and removal through its project, and each change is
 * followed by notifyDataSetChanged.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.Sound;
import org.sytenia.studio.stack.model.ResourceOption;

import school.hamster.android.stack.R;

final class SoundDeleteAdapter extends ArrayAdapter implements View.OnClickListener {

  private final LayoutInflater inflater;

  final SoundDeleteDialog dialog;

  SoundDeleteAdapter(SoundDeleteDialog dialog, Context context, ArrayList sounds) {
    super(context, 0, sounds);
    this.dialog = dialog;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SoundItemHolder holder;
    View view;
    // New rows are inflated and scaled once; recycled rows reuse the holder in their tag.
    if (convertView == null) {
      view = inflater.inflate(R.layout.sound_delete_item, parent, false);
      holder = new SoundItemHolder();
      holder.icon = view.findViewById(R.id.icon);
      holder.deleteButton = view.findViewById(R.id.button_delete);
      holder.playButton = view.findViewById(R.id.button_play);
      holder.stopButton = view.findViewById(R.id.button_stop);
      holder.label = view.findViewById(R.id.label);
      view.setTag(holder);
      ScreenScaler.scaleView(view);
    } else {
      view = convertView;
      holder = (SoundItemHolder) view.getTag();
    }
    ResourceOption option = (ResourceOption) getItem(position);
    if (option != null) {
      Sound sound = option.getSource();
      if (sound != null) {
        holder.icon.setImageResource(R.drawable.ic_menu_sound_effect);
        holder.label.setText(option.getLabel());
        // Only enabled options get a delete button. INVISIBLE rather than GONE keeps the button's
        // space in the row.
        if (option.isEnabled()) {
          holder.deleteButton.setTag(option);
          holder.deleteButton.setOnClickListener(this);
          holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
          holder.deleteButton.setTag(null);
          holder.deleteButton.setOnClickListener(null);
          holder.deleteButton.setVisibility(View.INVISIBLE);
        }
        // The tag and listener go to whichever button is visible. The hidden one is cleared, so a
        // recycled row can't act on a sound it no longer shows.
        if (sound.isMuted()) {
          holder.playButton.setTag(null);
          holder.playButton.setOnClickListener(null);
          holder.playButton.setVisibility(View.GONE);
          holder.stopButton.setTag(sound);
          holder.stopButton.setOnClickListener(this);
          holder.stopButton.setVisibility(View.VISIBLE);
        } else {
          holder.playButton.setTag(sound);
          holder.playButton.setOnClickListener(this);
          holder.playButton.setVisibility(View.VISIBLE);
          holder.stopButton.setTag(null);
          holder.stopButton.setOnClickListener(null);
          holder.stopButton.setVisibility(View.GONE);
        }
      }
    }
    return view;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.button_play: {
        Sound item = (Sound) v.getTag();
        if (item != null) {
          // A fresh SoundDeleteListener for each play, so completion clears the mark and refreshes
          // the list through the dialog's handler.
          dialog.controller.setListener(new SoundDeleteListener(this));
          // Clearing all marks first leaves at most one row in the stop state.
          for (ResourceOption option : dialog.soundStore.getSounds()) option.getSource().setMuted(false);
          item.setMuted(true);
          notifyDataSetChanged();
          dialog.controller.playEffect(item);
        }
        break;
      }
      case R.id.button_stop: {
        Sound item = (Sound) v.getTag();
        if (item != null) {
          // Detaching first makes stopPlayback skip its onFinished report, since the controller's
          // listener is now null.
          dialog.controller.setListener((SoundListener) null);
          dialog.controller.stopPlayback();
          item.setMuted(false);
          notifyDataSetChanged();
        }
        break;
      }
      case R.id.button_delete: {
        ResourceOption option = (ResourceOption) v.getTag();
        if (option != null) {
          Sound item = option.getSource();
          if (item != null) {
            // Stops playback first if this sound is the one playing, so a removed entry does not
            // keep sounding.
            if (item.isMuted()) dialog.controller.stopPlayback();
            dialog.soundStore.removeSound(option);
            dialog.soundStore.markDirty();
            notifyDataSetChanged();
          }
        }
        break;
      }
    }
  }
}
