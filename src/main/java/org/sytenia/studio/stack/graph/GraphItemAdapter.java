/*
 * List adapter that shows each GraphItem as a row with a title, a thumbnail and delete and share
 * buttons, and handles the button clicks itself. getView stores the row's item as the tag of both
 * buttons, and onClick reads that tag back. Delete removes the item and deletes its file on a
 * FileDeleteThread. Share passes the file to GraphScreen.shareFile.
 */
package org.sytenia.studio.stack.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.util.ImageLoader;
import school.hamster.android.stack.R;

final class GraphItemAdapter extends ArrayAdapter implements View.OnClickListener {
	private final LayoutInflater inflater;
	private final ImageLoader imageLoader;
	final GraphScreen activity;

	GraphItemAdapter(GraphScreen activity, Context context, ArrayList items) {
		super(context, 0, items);

		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader(context);
	}

	private void deleteFileAsync(GraphItem item) {
		new FileDeleteThread(this, item).start();
	}

	/**
	 * Inflates and looks up child views only when convertView is null; recycled rows reuse the
	 * ViewHolder kept in their tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.graph_item, parent, false);

			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.deleteButton = convertView.findViewById(R.id.button_delete);
			holder.shareButton = convertView.findViewById(R.id.button_share);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GraphItem item = (GraphItem) getItem(position);

		holder.title.setText(item.getTitle());

		File file = item.getFile();
		String imageCacheKey = item.getKey();

		// Thumbnail failures are swallowed so one bad file does not break the list; the title is
		// already set.
		if (file != null && imageCacheKey != null) {
			try {
				imageLoader.display(file, imageCacheKey, holder.thumbnail, true);
			} catch (Exception ignored) {
			}
		}

		// Tags are reset on every bind; otherwise a recycled row's buttons would act on the item
		// it showed before.
		holder.deleteButton.setTag(item);
		holder.shareButton.setTag(item);

		holder.deleteButton.setOnClickListener(this);
		holder.shareButton.setOnClickListener(this);

		// Height is the screen height minus 108 scaled pixels, set again on every bind.
		holder.thumbnail.getLayoutParams().height = ScreenScaler
				.getScreenHeight() - ScreenScaler.scalePixels(108.0F);

		return convertView;
	}

	public void onClick(View view) {
		int id = view.getId();

		switch (id) {
		case R.id.button_delete:
			GraphItem item = (GraphItem) view.getTag();
			if (item != null) {
				// The item is removed before the background delete starts, so its row disappears
				// at once even if the file delete fails.
				remove(item);
				deleteFileAsync(item);
				notifyDataSetChanged();
				// When the last item goes, the GraphScreen swaps its list for its empty view.
				if (getCount() <= 0) {
					activity.listView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
				}
			}
			break;

		case R.id.button_share:
			item = (GraphItem) view.getTag();
			if (item != null) {
				activity.shareFile(item.getFile());
			}
			break;
		}
	}
}
