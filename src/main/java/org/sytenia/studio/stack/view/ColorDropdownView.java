/*
 * Fills a dropdown with one row per option of a DynamicChoiceValue: a color swatch taken from the
 * option's minimum value and its label. Each row gets a click listener that carries its index, so
 * a tap reports the selection through notifySelected. If the choice has an option source, that
 * source also becomes the menu listener and supplies icons. Rows are rebuilt on each call, and a
 * null choice leaves the current rows in place.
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
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.value.DynamicChoiceValue;
import org.sytenia.studio.stack.value.OptionSource;

import school.hamster.android.stack.R;

public final class ColorDropdownView extends MenuDropdownPopup {
    public ColorDropdownView(Context context, int textWidth) {
        super(context, textWidth);
    }

    public void setItems(DynamicChoiceValue choice) {
        // This returns before removeAllViews, so the previous rows stay on screen.
        if (choice == null) {
            return;
        }
        LinearLayout llItems = getContainer();
        LayoutInflater inflater = getInflater();
        ArrayList<RangeOption> items = choice.getOptions();
        int count = items.size();
        float scale = ScreenScaler.getZoomScale();
        // Clearing first makes a repeated call replace the rows instead of appending to them.
        llItems.removeAllViews();

        for (int i = 0; i < count; i++) {
            RangeOption item = items.get(i);

            ViewGroup vgItem = (ViewGroup) inflater.inflate(R.layout.block_color_dropdown_item, llItems, false);
            View color = vgItem.findViewById(R.id.color);
            TextView label = (TextView) vgItem.findViewById(R.id.label);

            int colorValue = item.getMin();
            // A value of 0 hides the swatch; INVISIBLE still keeps its space, so this label lines
            // up with the others.
            if (colorValue == 0) {
                color.setVisibility(View.INVISIBLE);
            }
            else {
                color.setVisibility(View.VISIBLE);
                // Setting the alpha byte makes the color fully opaque: 0x3366cc becomes 0xff3366cc
                // before the filter is built.
                color.getBackground().setColorFilter(BlockColors.getFilterForColor(colorValue | 0xff000000));
            }
            label.setText(item.getLabel());

            // The index i is the position in the options list, and notifySelected receives that
            // position.
            vgItem.setOnClickListener(new ColorItemClickListener(this, i));

            // Scales the row's children and then the row itself by the current zoom scale.
            ScreenScaler.scaleViewGroup(vgItem, scale);
            ScreenScaler.scaleView(vgItem, scale);
            llItems.addView(vgItem);
        }

        OptionSource source = choice.getSource();
        if (source != null) {
            setMenuListener(source);
            // Icons are added only when a source exists.
            populateIcons(source.getOptions(), true, scale);
        }
    }
}
