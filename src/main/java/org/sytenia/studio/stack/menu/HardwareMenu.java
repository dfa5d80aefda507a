/*
 * Title-bar popup listing HardwareItem rows, each with an icon, an optional number and a label.
 * populateItems builds the rows; a row click goes through HardwareItemClickListener2 to
 * notifySelected, which dismisses the popup and passes this menu's id and the item to the
 * HardwareSelectListener set by setListener.
 */
package org.sytenia.studio.stack.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.view.TitleBarMenuPopup;

import school.hamster.android.stack.R;

public class HardwareMenu extends TitleBarMenuPopup {

	private final int menuId;
	/**
	 * Base padding, scaled once from 4 by ScreenScaler; rows use it once or twice over.
	 */
	private int padding;
	private HardwareSelectListener listener;

	/**
	 * The popup closes even when no listener is set.
	 */
	void notifySelected(HardwareItem item) {
		dismiss();
		if (listener != null) {
			listener.onSelected(menuId, item);
		}
	}

	public HardwareMenu(Context context, int id) {
		super(context);
		menuId = id;
		padding = ScreenScaler.scalePixels(4f);
	}

	@Override
	protected View createContentView(LayoutInflater inflater,ViewGroup container) {
		View view = super.createContentView(inflater, container);
		setWidthUnit(-1.25f);
		setHeightUnit(-1.25f);
		return view;
	}

	public void populateItems(ArrayList items) {
		// A null list leaves the current rows in place; otherwise all rows are replaced, one per
		// item in list order.
		if (items == null) {
			return;
		}
		LinearLayout items_ =  getContainer();
		LayoutInflater inflater = getInflater();
		int count = items.size();
		int padding = this.padding;
		items_.removeAllViews();
		for (int i = 0; i < count; i++) {
			HardwareItem item = (HardwareItem)items.get(i);
			ViewGroup row = (ViewGroup)inflater.inflate(
				R.layout.titlebar_hardware_menu_item, items_, false);
			View logo = row.findViewById(R.id.logo);
			ImageView icon = (ImageView)row.findViewById(R.id.icon);
			TextView index = (TextView)row.findViewById(R.id.index);
			TextView label = (TextView)row.findViewById(R.id.label);
			icon.setImageResource(item.getVariant());
			int number = item.getIndex();
			// A negative index means no number: the index view is hidden but keeps its space, and
			// the logo gets a left inset of twice the padding instead of a right one, e.g. 16 px
			// on the left when padding is 8.
			if (number < 0) {
				logo.setPadding(2 * padding, 0, 0, 0);
				index.setVisibility(View.INVISIBLE);
			} else {
				logo.setPadding(0, 0, padding, 0);
				index.setText(number + "");
				index.setVisibility(View.VISIBLE);
			}
			// If setText throws NotFoundException, the label keeps the text from its layout.
			try {
				label.setText(item.getSubIndex());
			} catch (Resources.NotFoundException e) { }
			row.setOnClickListener(new HardwareItemClickListener2(this, item));
			ScreenScaler.scaleViewGroup(row);
			ScreenScaler.scaleView(row);
			items_.addView(row);
		}
	}

	public void setListener(HardwareSelectListener listener) {
		this.listener = listener;
	}
}
