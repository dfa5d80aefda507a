/*
 * Feeds an array of packed colour ints to a GridView, showing each one as a tinted swatch. A click
 * on a swatch is reported as the grid's item click. Views are recycled through a holder kept in
 * each view's tag.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;

import school.hamster.android.stack.R;

public final class ColorAdapter extends BaseAdapter
{
	/**
	 * Used as given; its order sets item positions and ids.
	 */
	private final int[] colors;
	private final LayoutInflater inflater;

	public ColorAdapter(final Context context, final int[] colors)
	{
		this.colors = colors;

		inflater = LayoutInflater.from(context);
	}

	@Override public int getCount()
	{
		return colors.length;
	}

	@Override public Object getItem(final int position)
	{
		return colors[position];
	}

	@Override public long getItemId(final int position)
	{
		return position;
	}

	@Override public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		final ColorViewHolder holder;
		final View view;

		if(convertView == null)
		{
			view = inflater.inflate(R.layout.color_picker_item, parent, false);
			holder = new ColorViewHolder();
			holder.swatch = view.findViewById(R.id.item);
			view.setTag(holder);
			// Scaling runs only on fresh inflation, so a recycled view is never scaled twice.
			ScreenScaler.scaleView(view);
		}
		else
		{
			holder = (ColorViewHolder) convertView.getTag();
			view = convertView;
		}

		// The parent must be a GridView, since the click is relayed to it.
		final GridView gridView = (GridView) parent;
		// Forces full alpha, e.g. 0x00FF0000 becomes 0xFFFF0000, so colours given without alpha
		// still show.
		final int color = 0xFF000000 | colors[position];
		holder.swatch.getBackground().setColorFilter(BlockColors.getFilterForColor(color));
		// A fresh listener is made per bind because a recycled view may now stand for another
		// position.
		holder.swatch.setOnClickListener(new ColorClickListener(this, gridView, position));

		return view;
	}
}
