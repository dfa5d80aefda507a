/*
 * Feeds the image options into a grid of pickable thumbnails and applies a picked image to cells.
 * Each grid item shows the option's drawable and gets an ImageClickListener for its position;
 * toggleItem then stores the image number on a cell's config and redraws its image only if it
 * changed.
 */
package org.sytenia.studio.stack.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.model.IntRangeOption;

import school.hamster.android.stack.R;

final class ImageGridAdapter extends ArrayAdapter {

    final MenuBar bar;
    private final LayoutInflater inflater;
    /**
     * Six pixels scaled to the screen, added above the first row and below the last item.
     */
    private final int padding;

    ImageGridAdapter(MenuBar bar, Context context, ArrayList images) {
        super(context, 0, images);
        this.bar = bar;
        inflater = LayoutInflater.from(context);
        padding = ScreenScaler.scalePixels(6f);
    }

    final boolean toggleItem(GamePadCell cell, int index) {
        if (cell == null)
            return false;
        if (!cell.getConfig().setImage(index))
            return false;
        cell.updateImage();
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gamepad_image_item, parent, false);
            imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        // The parent is cast to GridView, so this adapter works only inside one.
        GridView grid = (GridView) parent;
        // Only the first row gets top padding: with 4 columns, positions 0 to 3 divide to row 0.
        int topPad = (position / grid.getNumColumns() == 0) ? padding : 0;
        // Only the final item gets bottom padding, so a short last row pads just its last cell.
        int bottomPad = (position == getCount() - 1) ? padding : 0;
        convertView.setPadding(0, topPad, 0, bottomPad);
        IntRangeOption image = (IntRangeOption) getItem(position);
        // The option's minimum holds the drawable resource id.
        imageView.setImageResource(image.getMin());
        convertView.setOnClickListener(new ImageClickListener(this, position));
        return convertView;
    }
}
