/*
 * Fills the popup's list with one freshly inflated row per option of a choice variable. Each row
 * shows an optional icon and the option label, is scaled by the current zoom, and reports its
 * index on click. When the choice has an option source, that source becomes the menu listener and
 * its options are passed to populateIcons.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.OptionSource;

import school.hamster.android.stack.R;

public final class IconDropDownMenu extends MenuDropdownPopup {

	public IconDropDownMenu(final Context context, final int mode) {
		super(context, mode);
	}

	public void populate(final DataChoiceVariable choice) {
		// A null choice leaves the existing rows in place.
		if (choice != null) {
			LinearLayout listLayout = this.getContainer();
			LayoutInflater inflater = this.getInflater();
			ArrayList options = choice.getOptions();
			int optionCount = options.size();
			float scale = ScreenScaler.getZoomScale();
			// Old rows are cleared so repeated calls do not stack duplicates.
			listLayout.removeAllViews();

			int index;
			for (index = 0; index < optionCount; ++index) {
				// Every option must be an IntRangeOption or this cast throws.
				IntRangeOption option = (IntRangeOption) options.get(index);
				ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.block_icon_dropdown_item, listLayout, false);
				ImageView iconView = itemView.findViewById(R.id.icon);
				TextView labelView = itemView.findViewById(R.id.label);
				// The option's minimum is used as a drawable resource id; 0 means no icon, and the
				// image view is hidden.
				int iconRes = option.getMin();
				if (iconRes == 0) {
					iconView.setVisibility(View.GONE);
				} else {
					iconView.setImageResource(iconRes);
					iconView.setVisibility(View.VISIBLE);
				}

				labelView.setText(option.getLabel());
				itemView.setOnClickListener(new DropDownItemClickListener(this, index));
				ScreenScaler.scaleViewGroup(itemView, scale);
				ScreenScaler.scaleView(itemView, scale);
				listLayout.addView(itemView);
			}

			OptionSource source = choice.getSource();
			if (source != null) {
				this.setMenuListener(source);
				this.populateIcons(source.getOptions(), true, scale);
			}

		}
	}
}
