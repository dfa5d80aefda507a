/*
 * Lists every available button shape as a preview and applies a tapped shape to gamepad cells.
 * Each row draws one shape tinted with the selected cell's background color and gets an
 * ImageButtonClickListener carrying its position, which then calls toggleImageButton on the target
 * cells.
 */
package org.sytenia.studio.stack.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.sytenia.studio.stack.BlockColors;

import school.hamster.android.stack.R;

final class ImageButtonAdapter extends BaseAdapter {

    final MenuBar bar;
    private final LayoutInflater inflater;

    ImageButtonAdapter(MenuBar bar, Context context) {
        this.bar = bar;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns true only when the cell exists and its config accepts the new shape; the cell
     * redraws only then.
     */
    final boolean toggleImageButton(GamePadCell cell, int shape) {
        if (cell == null)
            return false;
        if (!cell.getConfig().setShape(shape))
            return false;
        cell.updateButton();
        return true;
    }

    @Override
    public int getCount() {
        // Counts from the backgrounds table, while position also indexes buttonSelectors, so both
        // tables need matching lengths.
        return GamePadDrawables.buttonBackgrounds.length;
    }

    @Override
    public Object getItem(int position) {
        return GamePadDrawables.buttonBackgrounds[position];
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
        vh.imageView.setBackgroundResource(GamePadDrawables.buttonBackgrounds[position]);
        // The preview uses the selected cell's color with alpha A0 ORed in, so each shape shows
        // how that cell would look.
        vh.imageView.getBackground().setColorFilter(BlockColors.getFilterForColor(bar.selected.getConfig().getBackground() | 0xA0000000));
        vh.selectorView.setBackgroundResource(GamePadDrawables.buttonSelectors[position]);
        convertView.setOnClickListener(new ImageButtonClickListener(this, position));
        return convertView;
    }
}
