/*
 * Fills a GridView with cells that each show one icon, using the min value of an IntRangeOption
 * item as the drawable id. Cells reuse recycled views through a holder stored as the view's tag.
 * Each cell's container sends its clicks back to the grid as item clicks.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.IntRangeOption;

import school.hamster.android.stack.R;

// 아이콘 추가하기
final class IconSelectionAdapter extends ArrayAdapter {

    final IconSelectionDialog owner;
    private final LayoutInflater inflater;

    IconSelectionAdapter(IconSelectionDialog clz, Context context, ArrayList items) {
        super(context, 0, items);
        owner = clz;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        IconItemViewHolder viewHolder;
        // A new view is inflated, with its holder stored as the tag, only when no recycled view is
        // offered. A recycled view has to carry that tag from an earlier call.
        if (convertView == null) {
            view = inflater.inflate(R.layout.icon_selection_item, parent, false);
            viewHolder = new IconItemViewHolder();
            viewHolder.container = view.findViewById(R.id.item);
            viewHolder.icon = view.findViewById(R.id.icon);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (IconItemViewHolder) view.getTag();
        }
        // 보이는 아이콘 리스트
        GridView gridView = (GridView) parent;
        // Items must be IntRangeOption instances or the cast throws. getMin is used directly as a
        // drawable resource id.
        IntRangeOption option = (IntRangeOption) getItem(position);
        viewHolder.icon.setImageResource(option.getMin());
        // A new listener is set on every bind, so a recycled cell reports its current position and
        // not the one it was first built for.
        viewHolder.container.setOnClickListener(new IconClickListener(this, gridView, position));
        return view;
    }
}
