/*
 * Fills a dropdown with rows that pair a color swatch with a label, using each menu item's id as
 * its RGB color. A tap passes that id through the inherited selection path, which dismisses the
 * dropdown and reports the id with the menu id. Unlike the text rows, every color row is clickable
 * whatever the item's enabled state.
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

/**
 * Dropdown that shows a color swatch beside each label.
 */
public class ColorDropdown extends ListDropdown {
    public ColorDropdown(Context context, int menuId) {
        super(context, menuId, 0xFFDCDCDC);
    }

    /**
     * A null list leaves the current rows in place; otherwise the old rows are removed first.
     */
    public void setColorItems(ArrayList meta) {
        if (meta != null) {
            final LinearLayout container = getContainer();
            final LayoutInflater inflater = getInflater();

            final int count = meta.size();

            container.removeAllViews();

            for (int i = 0; i < count; i++) {
                final MenuItem info = (MenuItem) meta.get(i);
                final ViewGroup content = (ViewGroup) inflater.inflate(
                    R.layout.block_color_dropdown_item, container, false);

                final View color = content.findViewById(R.id.color);
                final TextView label = (TextView) content.findViewById(R.id.label);

                final int argb = info.getId();
                // Id 0 hides the swatch but keeps its space.
                if (argb == 0x00) {
                    color.setVisibility(View.INVISIBLE);
                } else {
                    color.setVisibility(View.VISIBLE);
                    // OR-ing in 0xFF000000 forces full opacity, so id 0x3366CC is drawn as
                    // 0xFF3366CC, while a tap still reports the raw id.
                    color.getBackground().setColorFilter(
                        BlockColors.getFilterForColor(0xFF000000 | argb));
                }

                try {
                    label.setText(info.getLabelId());
                } catch (Resources.NotFoundException e) {
                    // empty label
                }

                content.setOnClickListener(new ColorItemClickListener(this, argb));

                ScreenScaler.scaleViewGroup(content);
                ScreenScaler.scaleView(content);
                container.addView(content);
            }
        }
    }
}
