/*
 * Dropdown that lists a selectable value's options as text rows; tapping a row dismisses the popup
 * and reports the row's index to the item select listener.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.OptionSource;
import org.sytenia.studio.stack.value.Selectable;

import school.hamster.android.stack.R;

public class StringDropDownMenuPopup extends MenuDropdownPopup {
	public StringDropDownMenuPopup(Context context, int orientation) {
		super(context, orientation);
	}

	/**
	 * Clears the old rows and rebuilds them at the current zoom scale, so a repeated call replaces
	 * the option rows instead of appending to them. Rows carry their list index, not an option id,
	 * so the reported position follows the order of getOptions.
	 */
	public void populate(Selectable obj) {
		if (obj == null) {
			return;
		}
		LinearLayout container = getContainer();
		LayoutInflater inflater = getInflater();
		ArrayList items = obj.getOptions();
		// An empty option list gives no option rows, but a null list would throw here on size().
		int count = items.size();
		float scale = ScreenScaler.getZoomScale();
		container.removeAllViews();
		for (int i = 0; i < count; i++) {
			Option item = (Option) items.get(i);
			ViewGroup view = (ViewGroup) inflater.inflate(R.layout.block_string_dropdown_item,
				container, false);
			TextView label = (TextView) view.findViewById(R.id.label);
			label.setText(item.getLabel());
			view.setOnClickListener(new DropDownItemClickListener2(this, i));
			ScreenScaler.scaleViewGroup(view, scale);
			ScreenScaler.scaleView((View) view, scale);
			container.addView(view);
		}
		// When getSource returns a source, its options follow a separator and their clicks go to
		// the source as menu selections.
		OptionSource source = obj.getSource();
		if (source != null) {
			setMenuListener(source);
			populateItems(source.getOptions(), true, scale);
		}
	}
}
