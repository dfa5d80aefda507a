/*
 * Supplies the color choices as a list of button previews and applies a picked color to gamepad
 * cells. Each row shows the selected cell's shape tinted with one option's color and gets a
 * ButtonClickListener2 bound to that color. That listener calls toggleButton, which redraws a cell
 * only when its config reports a change.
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

final class ButtonAdapter extends BaseAdapter {

    final MenuBar bar;
    private final LayoutInflater inflater;
    /**
     * Color options from BlockDefaults, read as RangeOption whose minimum holds the color value.
     */
    private final ArrayList items;

    ButtonAdapter(MenuBar bar, Context context) {
        this.bar = bar;
        inflater = LayoutInflater.from(context);
        items = BlockDefaults.getColorOptions(context);
    }

    /**
     * Returns true only when the cell exists and its config accepts a new background, so callers
     * can decide whether to mark the board dirty; the cell redraws itself only in that case.
     */
    final boolean toggleButton(GamePadCell cell, int color) {
        if (cell == null)
            return false;
        if (!cell.getConfig().setBackground(color))
            return false;
        cell.updateButton();
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButtonViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gamepad_button_item, parent, false);
            vh = new ButtonViewHolder();
            vh.imageView = convertView.findViewById(R.id.image);
            vh.selectorView = convertView.findViewById(R.id.selector);
            convertView.setTag(vh);
        } else {
            vh = (ButtonViewHolder) convertView.getTag();
        }
        // Every row previews the currently selected cell's shape, so the list relies on a cell
        // being selected while it is shown.
        GamePadCell cell = bar.selected;
        int shape = cell.getConfig().getShape();
        // A shape index outside either drawable table falls back to shape 0, e.g. shape 5 with
        // four backgrounds draws background 0.
        if (shape < 0 || shape >= GamePadDrawables.buttonBackgrounds.length
                || shape >= GamePadDrawables.buttonSelectors.length) {
            shape = 0;
        }
        RangeOption option = (RangeOption) items.get(position);
        int color = option.getMin();
        vh.imageView.setBackgroundResource(GamePadDrawables.buttonBackgrounds[shape]);
        // ORing 0xA0000000 puts alpha A0 into the top byte of a color with no alpha bits, e.g.
        // 0x3366CC tints as 0xA03366CC.
        vh.imageView.getBackground().setColorFilter(BlockColors.getFilterForColor(0xA0000000 | color));
        vh.selectorView.setBackgroundResource(GamePadDrawables.buttonSelectors[shape]);
        // A fresh listener on each bind keeps the click tied to this row's current color even when
        // the view is recycled.
        convertView.setOnClickListener(new ButtonClickListener2(this, color));
        return convertView;
    }
}
