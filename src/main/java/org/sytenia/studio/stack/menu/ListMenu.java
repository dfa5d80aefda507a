/*
 * Title-bar popup listing text rows built from MenuItem entries. Enabled rows get a
 * ListItemClickListener that calls notifySelected, which dismisses the popup and passes this
 * menu's id and the item's id to the ItemSelectListener; ColorMenu reuses this path.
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
import org.sytenia.studio.stack.view.TitleBarMenuPopup;

import school.hamster.android.stack.R;

public class ListMenu extends TitleBarMenuPopup {

	private final int menuId;
	private ItemSelectListener listener;

	/**
	 * Despite its name, position receives the item id stored by populateItems, not the row's
	 * index.
	 */
	protected void notifySelected(int position) {
		dismiss();
		if (listener != null) {
			listener.onItemSelected(menuId, position);
		}
	}

	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public ListMenu(Context context, int id) {
		super(context);
		menuId = id;
	}

	@Override
	protected View createContentView(LayoutInflater inflater,ViewGroup container) {
		View view = super.createContentView(inflater, container);
		setWidthUnit(-5.25f);
		setHeightUnit(-1.25f);
		return view;
	}

	/**
	 * Does nothing on null; otherwise all existing rows are replaced, one per item in list order.
	 */
	public void populateItems(ArrayList items) {
		if (items != null) {
			LinearLayout items_ =  getContainer();
			LayoutInflater inflater = getInflater();
			int count = items.size();
			items_.removeAllViews();
			for (int i = 0; i < count; i++) {
				MenuItem item = (MenuItem)items.get(i);
				ViewGroup row = (ViewGroup)inflater.inflate(
					R.layout.titlebar_menu_item, items_, false);
				TextView label = (TextView)row.findViewById(R.id.label);
				try {
					label.setText(item.getLabelId());
				} catch (Resources.NotFoundException e) { }
				int value = item.getId();
				if (item.isEnabled()) {
					row.setOnClickListener(new ListItemClickListener(this, value));
				} else {
					row.setOnClickListener(null);
					label.setTextColor(0x60353535);
				}
				ScreenScaler.scaleViewGroup(row);
				ScreenScaler.scaleView(row);
				items_.addView(row);
			}
		}
	}
}
