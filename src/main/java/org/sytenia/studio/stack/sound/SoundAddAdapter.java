/*
 * Builds the rows of the add-sound list. Each row has a checkbox for choosing the file and either
 * a play or a stop button, depending on whether the item is the one now playing. Row taps go to
 * SoundAddClickListener, which toggles the chosen flag. Play and stop taps come back to onClick,
 * which drives the dialog's loader and keeps the selected flag in step with it. The selected flag
 * marks the playing row, and SoundAddPlayCallback clears it when playback ends on its own.
 */
package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.view.ImageCheckBox;

import school.hamster.android.stack.R;

/**
 * 화면에 표시될 사운드 정보 아이템에 대한 어댑터
 */
final class SoundAddAdapter extends ArrayAdapter implements View.OnClickListener {
    /**
     * 화면에 보여질 콘텐트 뷰를 생성하는 데 사용할 레이아웃 생성자
     */
    private final LayoutInflater inflater;
    /**
     * Gives the click handlers access to the loader, the item list and the dialog's buttons.
     */
    final SoundAddDialog dialog;

    /**
     * 어댑터 생성자, 외부에서 이 클래스를 인스턴스화 해 주어야 한다.
     *
     * @param context 화면을 구성할 때 사용할 컨텐스트
     * @param sounds  음원 리스트 정보
     */
    SoundAddAdapter(SoundAddDialog dialog, Context context, ArrayList sounds) {
        // Resource id 0 because getView inflates each row itself.
        super(context, 0, sounds);
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(context);
    }

    // ---------------------------------------
    // ARRAY ADAPTER
    // ---------------------------------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SoundAddViewHolder holder;
        // New rows are inflated and scaled once; recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.sound_add_item, parent, false);
            holder = new SoundAddViewHolder();
            holder.checkBox = view.findViewById(R.id.checkbox);
            holder.playButton = view.findViewById(R.id.button_play);
            holder.stopButton = view.findViewById(R.id.button_stop);
            holder.label = (TextView) view.findViewById(R.id.label);
            view.setTag(holder);
            ScreenScaler.scaleView(view);
        } else {
            view = convertView;
            holder = (SoundAddViewHolder) view.getTag();
        }
        SoundFile item = (SoundFile) getItem(position);
        if (item != null) {
            holder.checkBox.setChecked(item.isChosen());
            holder.label.setText(item.getName());
            // Only one of play and stop is shown. The visible button carries the item as its tag,
            // and the hidden one gets a null tag and listener, so a recycled row cannot act on an
            // item it no longer shows.
            if (item.isSelected()) {
                holder.playButton.setTag(null);
                holder.playButton.setOnClickListener(null);
                holder.playButton.setVisibility(View.GONE);
                holder.stopButton.setTag(item);
                holder.stopButton.setOnClickListener(this);
                holder.stopButton.setVisibility(View.VISIBLE);
            } else {
                holder.playButton.setTag(item);
                holder.playButton.setOnClickListener(this);
                holder.playButton.setVisibility(View.VISIBLE);
                holder.stopButton.setTag(null);
                holder.stopButton.setOnClickListener(null);
                holder.stopButton.setVisibility(View.GONE);
            }
            // A new listener on every bind, so a row tap always refers to the item now shown, not
            // one from before recycling.
            view.setOnClickListener(new SoundAddClickListener(this, item));
        }
        return view;
    }

    // ---------------------------------------
    // VIEW.ONCLICKLISTENER
    // ---------------------------------------

    @Override
    public void onClick(View v) {
        // Only the play and stop buttons register this adapter as their listener; any other id
        // falls through with no action.
        int id = v.getId();
        switch (id) {
            case R.id.button_play: {
                SoundFile item = (SoundFile) v.getTag();
                if (item != null) {
                    // Registering the callback before playItem means that when this playback
                    // finishes, the row's selection is cleared.
                    dialog.loader.setListener(new SoundAddPlayCallback(this));
                    // Clearing every other selection first leaves at most one row showing the stop
                    // button.
                    for (SoundFile sound : dialog.items) sound.setSelected(false);
                    item.setSelected(true);
                    // The row switches to stop before playItem runs; if playItem returns false,
                    // the listener is detached and the selection is cleared again.
                    notifyDataSetChanged();
                    if (!dialog.loader.playItem(getContext(), item)) {
                        dialog.loader.setListener(null);
                        item.setSelected(false);
                        notifyDataSetChanged();
                    }
                }
                break;
            }
            case R.id.button_stop: {
                SoundFile item = (SoundFile) v.getTag();
                if (item != null) {
                    // Detaching the callback before stopping keeps a late finish report from
                    // touching the row after its selection is cleared here.
                    dialog.loader.setListener(null);
                    dialog.loader.stop();
                    item.setSelected(false);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
