/*
 * Supplies the swatches of the text color grid in the menu bar, one per color option. Each swatch
 * is tinted with its option's minimum value as an opaque color and gets a ColorClickListener
 * carrying that value. That listener calls applyColor back on this adapter for the affected cells.
 */
package org.sytenia.studio.stack.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.model.RangeOption;

import school.hamster.android.stack.R;

final class TextColorAdapter extends BaseAdapter {

    final MenuBar menuBar;
    private final ArrayList colors;
    private final LayoutInflater inflater;

    TextColorAdapter(MenuBar menuBar, Context context) {
        this.menuBar = menuBar;
        inflater = LayoutInflater.from(context);
        colors = BlockDefaults.getColorOptions(context);
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View color;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gamepad_color_item, parent, false);
            color = convertView.findViewById(R.id.color);
            // The swatch view is kept in the tag, so recycled rows skip the lookup.
            convertView.setTag(color);
        } else {
            color = (View) convertView.getTag();
        }
        // The option's minimum serves as the color value, and alpha is forced to opaque for the
        // tint.
        int index = ((RangeOption) colors.get(position)).getMin();
        color.getBackground().setColorFilter(BlockColors.getFilterForColor(0xff000000 | index));
        // A new listener is set on every bind, because a recycled row may show a different color.
        convertView.setOnClickListener(new ColorClickListener(this, index));
        return convertView;
    }

    /**
     * Returns true only when the config setter returns true, after which the cell redraws its text
     * color; a null cell returns false.
     */
    final boolean applyColor(GamePadCell cell, int color) {
        boolean changed;
        if (cell != null && cell.getConfig().setTextColor(color)) {
            cell.updateTextColor();
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }
}
