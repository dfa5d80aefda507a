/*
 * Fills each category row with the category's icon and label. A recycled row is reused by reading
 * the CategoryViewHolder kept in its tag, so view lookups and screen scaling happen only once,
 * when a row is first inflated.
 */
package org.sytenia.studio.stack.palette;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.category.BlockCategory;

import school.hamster.android.stack.R;

final class CategoryAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;

	CategoryAdapter(Context context, ArrayList objects) {
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		CategoryViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.block_category_item, viewGroup, false);

			holder = new CategoryViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.label = (TextView) view.findViewById(R.id.label);

			view.setTag(holder);

			// Only newly inflated rows are scaled, so a recycled row is not scaled a second time.
			ScreenScaler.scaleView(view);
		} else {
			holder = (CategoryViewHolder) view.getTag();
		}

		BlockCategory category = (BlockCategory) getItem(position);

		// A null item leaves a recycled row showing whatever icon and label it had before.
		if (category != null) {
			holder.icon.setImageResource(category.getIconRes());

			// If the label resource is missing, the icon is already set and the label keeps its
			// previous text.
			try {
				holder.label.setText(category.getLabelRes());
			} catch (Resources.NotFoundException e) {
			}
		}

		return view;
	}
}
