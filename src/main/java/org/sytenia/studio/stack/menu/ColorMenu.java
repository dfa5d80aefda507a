/*
 * A list popup whose rows show a color swatch beside a label. Each row's click reports its item
 * id, read as a color, through the inherited ListMenu path, which dismisses the popup and calls
 * the listener with this menu's id.
 */
package org.sytenia.studio.stack.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;

import school.hamster.android.stack.R;

public final class ColorMenu extends ListMenu {

	public ColorMenu(Context context, int id) {
		super(context, id);
	}

	/**
	 * A null list leaves the current rows untouched; otherwise every old row is removed and
	 * rebuilt from the MenuItem entries in list order.
	 */
	public void populateColors(ArrayList items) {
		if (items != null) {
			LinearLayout items_ =  getContainer();
			LayoutInflater inflater = getInflater();
			int count = items.size();
			items_.removeAllViews();
			for (int i = 0; i < count; i++) {
				MenuItem item = (MenuItem)items.get(i);
				ViewGroup row = (ViewGroup)inflater.inflate(
					R.layout.titlebar_color_menu_item, items_, false);
				View color = row.findViewById(R.id.color);
				TextView label = (TextView)row.findViewById(R.id.label);
				int index = item.getId();
				// Id 0 hides the swatch but keeps its space, so labels stay aligned; id 0x00ff00,
				// for example, gives the filter color 0xff00ff00.
				if (index == 0) {
					color.setVisibility(View.INVISIBLE);
				} else {
					color.setVisibility(View.VISIBLE);
					// the item id is an RGB value, made opaque here
					color.getBackground().setColorFilter(
						BlockColors.getFilterForColor(0xff000000 | index));
				}
				try {
					label.setText(item.getLabelId());
				} catch (Resources.NotFoundException e) { }
				row.setOnClickListener(new ColorItemClickListener2(this, index));
				ScreenScaler.scaleViewGroup(row);
				ScreenScaler.scaleView(row);
				items_.addView(row);
			}
		}
	}
}
