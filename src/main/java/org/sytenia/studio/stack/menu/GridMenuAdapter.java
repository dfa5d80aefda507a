/*
 * Binds the grid menu's items to recycled cells holding an icon and a label. Each cell's height is
 * a third of the screen height left after 42 scaled pixels. Enabled items get a background, full
 * opacity and a click listener holding the item, and disabled ones lose all three, so a recycled
 * cell never keeps a previous item's state.
 */
package org.sytenia.studio.stack.menu;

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

import school.hamster.android.stack.R;

/**
 * Adapter for the grid menu items.
 */
final class GridMenuAdapter extends ArrayAdapter {
    final GridMenu menu;

    private final LayoutInflater inflater;

    private final int itemSize;

    GridMenuAdapter(GridMenu menu, Context context, ArrayList meta) {
        super(context, 0, meta);

        this.menu = menu;
        this.inflater = LayoutInflater.from(context);

        // The added 0.5 rounds to nearest: a 1000-pixel screen with 42 scaling to 50 gives 950 / 3
        // = 316.67, stored as 317.
        itemSize = (int) ((ScreenScaler.getScreenHeight()
                - ScreenScaler.scalePixels(42.0f)) / 3f + 0.5f);
    }

    @Override
    public View getView(int position, View output, ViewGroup parent) {
        final ItemHolder holder;

        // Scaling runs only when a cell is first inflated; recycled cells already carry it.
        if (output == null) {
            output = inflater.inflate(R.layout.grid_menu_item, parent, false);
            holder = new ItemHolder();

            holder.icon = (ImageView) output.findViewById(R.id.icon);
            holder.label = (TextView) output.findViewById(R.id.label);

            output.setTag(holder);

            ScreenScaler.scaleView(output);
        } else {
            holder = (ItemHolder) output.getTag();
        }

        final MenuItem item = (MenuItem) getItem(position);
        if (item != null) {
            final int iconId = item.getIconId();
            // Icon id 0 removes the icon from the layout.
            if (iconId == 0) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setImageResource(iconId);
                holder.icon.setVisibility(View.VISIBLE);
            }

            try {
                holder.label.setText(item.getLabelId());
            } catch (Resources.NotFoundException e) {
                // empty label
            }

            if (item.isEnabled()) {
                output.setBackgroundResource(R.drawable.bg_grid_menu_item);
                output.setAlpha(1);
                output.setOnClickListener(new ItemClickListener(this, item));
            } else {
                output.setBackgroundResource(0);
                output.setAlpha(0.2f);
                output.setOnClickListener(null);
            }

            // Inflating with the grid as parent supplies layout params, so the height can be set
            // directly; it is reapplied on each bind.
            output.getLayoutParams().height = itemSize;
        }

        return output;
    }
}
