/*
 * Dropdown popup that fills its container with menu rows and reports clicks to one of two
 * listeners. Rows reporting through notifySelected call the local ItemSelectListener with a
 * position. Rows built by populateItems and populateIcons report through notifyMenuItemClicked to
 * the menu listener with the item's id. Both paths dismiss the popup before calling out, and a
 * missing listener means the click only closes the popup.
 */
package org.sytenia.studio.stack.view;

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
import org.sytenia.studio.stack.menu.MenuItem;

import school.hamster.android.stack.R;

public abstract class MenuDropdownPopup extends BlockDropdownPopup {
	private ItemSelectListener itemSelectListener;
	private org.sytenia.studio.stack.menu.ItemSelectListener menuListener;

	protected MenuDropdownPopup(Context context, int orientation) {
		// The second argument of this constructor becomes the base popup's gravity, with a fixed
		// orientation of 1.
		super(context, 1, orientation);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
		View content = super.createContentView(inflater, parent);
		setWidthUnit(2.5F);
		setHeightUnit(2.0F);
		setMarginUnit(1.0F);
		setPaddingUnit(1.0F);
		return content;
	}

	public void setMenuListener(org.sytenia.studio.stack.menu.ItemSelectListener listener) {
		menuListener = listener;
	}

	public void setItemSelectListener(ItemSelectListener listener) {
		itemSelectListener = listener;
	}

	protected void notifySelected(int position) {
		dismiss();
		if (itemSelectListener != null) {
			itemSelectListener.onItemSelected(position);
		}
	}

	protected void notifyMenuItemClicked(int position) {
		dismiss();
		if (menuListener != null) {
			// The menu id passed on is always 0 here; only the item id varies.
			menuListener.onItemSelected(0, position);
		}
	}

	/**
	 * Appends one row per menu item, after a separator when flag is true. It does not clear the
	 * container, so its rows follow any already there. Disabled items get no click listener and
	 * dimmed text, and a label id that is not found leaves the label unchanged.
	 */
	protected void populateItems(ArrayList items, boolean flag, float scale) {
		if (items == null) {
			return;
		}
		final LinearLayout container = getContainer();
		LayoutInflater inflater = getInflater();
		if (flag) {
			ViewGroup separator = (ViewGroup) inflater.inflate(R.layout.block_dropdown_menu_separator,
				container, false);
			ScreenScaler.scaleViewGroup(separator, scale);
			ScreenScaler.scaleView((View) separator, scale);
			container.addView(separator);
		}
		int count = items.size();
		for (int i = 0; i < count; i++) {
			// Each element must be a MenuItem, otherwise the cast throws ClassCastException.
			MenuItem item = (MenuItem) items.get(i);
			ViewGroup view = (ViewGroup) inflater.inflate(R.layout.block_string_dropdown_item, container, false);
			TextView label = (TextView) view.findViewById(R.id.label);
			try {
				label.setText(item.getLabelId());
			} catch (Resources.NotFoundException e) {
			}
			int resid = item.getId();
			if (item.isEnabled()) {
				view.setOnClickListener(new TextItemClickListener(this, resid));
			} else {
				// dimmed text for disabled items
				label.setTextColor(1614099765);
			}
			ScreenScaler.scaleViewGroup(view, scale);
			ScreenScaler.scaleView((View) view, scale);
			container.addView(view);
		}
	}

	/**
	 * Works like populateItems but uses the icon row layout. An icon id of 0 hides the icon, and
	 * disabled items dim the icon as well as the text.
	 */
	protected void populateIcons(ArrayList items, boolean flag, float scale) {
		if (items == null) {
			return;
		}
		final LinearLayout container = getContainer();
		LayoutInflater inflater = getInflater();
		if (flag) {
			ViewGroup view = (ViewGroup) inflater.inflate(R.layout.block_dropdown_menu_separator,
				container, false);
			ScreenScaler.scaleViewGroup(view, scale);
			ScreenScaler.scaleView((View) view, scale);
			container.addView(view);
		}
		int count = items.size();
		for (int i = 0; i < count; i++) {
			MenuItem item = (MenuItem) items.get(i);
			ViewGroup view = (ViewGroup) inflater.inflate(R.layout.block_icon_dropdown_item, container, false);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			TextView label = (TextView) view.findViewById(R.id.label);
			int iconId = item.getIconId();
			if (iconId == 0) {
				icon.setVisibility(View.GONE);
			} else {
				icon.setImageResource(iconId);
				icon.setVisibility(View.VISIBLE);
			}
			try {
				label.setText(item.getLabelId());
			} catch (Resources.NotFoundException e) {
			}
			int resid = item.getId();
			if (item.isEnabled()) {
				view.setOnClickListener(new IconItemClickListener(this, resid));
			} else {
				// dimmed icon and text for disabled items
				icon.setAlpha(0.2F);
				label.setTextColor(1614099765);
			}
			ScreenScaler.scaleViewGroup(view, scale);
			ScreenScaler.scaleView((View) view, scale);
			container.addView(view);
		}
	}
}
