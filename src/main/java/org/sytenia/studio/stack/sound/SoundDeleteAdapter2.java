package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

/**
 * 소리 파일들을 삭제하기 위해 {@link SoundDeleteDialog2}에 표시할 목록에 사용되는 어댑터.
 */
final class SoundDeleteAdapter2
	extends ArrayAdapter
	implements View.OnClickListener
{
	/**
	 * Owning dialog; gives the click handler its player and sound store.
	 */
	final SoundDeleteDialog2 dialog;

	/** Layout inflater. */
	private final LayoutInflater inflater;

	/**
	 * 소리 파일 목록에 사용할 어댑터 객체를 생성한다.
	 * 
	 * @param dialog 목록을 표시하는 대화창.
	 * @param context 목록을 표시하는 명령이 호출된 context.
	 * @param items 목록에 표시할 항목들.
	 */
	SoundDeleteAdapter2(SoundDeleteDialog2 dialog, Context context, ArrayList<SoundFile> items)
	{
		// ArrayAdapter 객체를 생성한다.
		super(context, 0, items);

		this.dialog = dialog;

		// 항목용 뷰를 생성하는 객체를 생성한다.
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 목록의 항목을 표시할 뷰를 설정한다. 재사용 가능한 뷰가 있으면 그 뷰를 사용한다.
	 * 
	 * @param position 목록에서의 순서.
	 * @param view 모습 및 데이터를 설정할 재사용 가능한 뷰 객체.
	 * @param parent 목록 객체.
	 * @return 설정된 뷰 객체.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// 재사용할 뷰가 아닐 경우 새로 생성한다.
		SoundDeleteHolder holder;
		// A recycled row already carries its holder as tag, so only new rows are inflated, bound
		// and scaled, and each row is scaled once.
		if (view == null)
		{
			// 새 항목에 표시할 뷰를 생성한다.
			view = this.inflater.inflate(R.layout.sound_delete_item, parent, false);

			// 빠른 접근을 위해 항목 개체를 뷰에 보관한다.
			holder = new SoundDeleteHolder();
			holder.icon = (ImageView)view.findViewById(R.id.icon);
			holder.deleteButton = view.findViewById(R.id.button_delete);
			holder.playButton = view.findViewById(R.id.button_play);
			holder.stopButton = view.findViewById(R.id.button_stop);
			holder.label = (TextView)view.findViewById(R.id.label);
			view.setTag(holder);

			// 뷰를 기기에 알맞은 크기로 변환한다.
			ScreenScaler.scaleView(view);
		}
		else
		{
			// 재사용 가능한 뷰로부터 항목을 위해 사용할 뷰들을 가져온다.
			holder = (SoundDeleteHolder)view.getTag();
		}

		// 소리 파일 개체를 가져온다.
		SoundFile item = (SoundFile)getItem(position);
		if (item != null)
		{
			// 뷰 모습을 설정한다.
			holder.icon.setImageResource(R.drawable.ic_menu_file);
			holder.label.setText(item.getName());
			// One listener serves every row, so each button's tag carries the item it acts on.
			holder.deleteButton.setTag(item);
			holder.deleteButton.setOnClickListener(this);

			// Exactly one of play and stop is visible; the hidden one loses its tag and listener
			// so a recycled row cannot act on a stale item.
			if (item.isSelected())
			{
				holder.playButton.setTag(null);
				holder.playButton.setOnClickListener(null);
				holder.playButton.setVisibility(View.GONE);
				holder.stopButton.setTag(item);
				holder.stopButton.setOnClickListener(this);
				holder.stopButton.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.playButton.setTag(item);
				holder.playButton.setOnClickListener(this);
				holder.playButton.setVisibility(View.VISIBLE);
				holder.stopButton.setTag(null);
				holder.stopButton.setOnClickListener(null);
				holder.stopButton.setVisibility(View.GONE);
			}
		}

		return view;
	}

	@Override
	public void onClick(View view)
	{
		SoundFile item;

		switch (view.getId())
		{
		case R.id.button_play:
			item = (SoundFile)view.getTag();
			if (item != null)
			{
				// Each play installs a fresh listener that clears the selection when that playback
				// finishes.
				this.dialog.player.setListener(new PlaybackResetListener(this));

				// At most one item is selected at a time, so a previously playing row returns to
				// its play button.
				for (SoundFile obj : this.dialog.fileStore.getSounds())
				{
					obj.setSelected(false);
				}

				item.setSelected(true);
				notifyDataSetChanged();

				if (!this.dialog.player.playItem(getContext(), item))
				{
					this.dialog.player.setListener(null);
					item.setSelected(false);
					notifyDataSetChanged();
				}
			}
			break;
		case R.id.button_stop:
			item = (SoundFile)view.getTag();
			if (item != null)
			{
				// The listener is detached first, so a finish notification from the player no
				// longer reaches this adapter.
				this.dialog.player.setListener(null);
				this.dialog.player.stop();

				item.setSelected(false);
				notifyDataSetChanged();
			}

			break;
		case R.id.button_delete:
			item = (SoundFile)view.getTag();
			if (item != null)
			{
				// Selection follows playback, so playback is stopped only when the item being
				// deleted is the selected one.
				if (item.isSelected())
				{
					this.dialog.player.stop();
				}

				this.dialog.fileStore.remove(item);

				// Removing the last sound closes the dialog instead of showing an empty list.
				if (this.dialog.fileStore.size() > 0)
				{
					notifyDataSetChanged();
				}
				else
				{
					// 창을 닫는다.
					this.dialog.closeDialog();
				}
			}
			break;
		default:
			break;
		}
	}
}
