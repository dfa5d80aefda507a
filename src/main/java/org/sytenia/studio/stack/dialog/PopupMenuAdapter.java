/*
 * Supplies ListView rows for a popup menu, each row showing a MenuItem's optional icon and its
 * label. A row is inflated and screen-scaled once, with a tagged holder, and then reused for later
 * positions.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.menu.MenuItem;

import school.hamster.android.stack.R;

// 보이는 아이템 리스트
final class PopupMenuAdapter extends ArrayAdapter {

    final PopupMenuDialog owner;
    private final LayoutInflater inflater;

    PopupMenuAdapter(PopupMenuDialog clz, Context context, ArrayList objects) {
        super(context, 0, objects);
        owner = clz;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupMenuViewHolder viewHolder;
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.popup_menu_item, parent, false);
            viewHolder = new PopupMenuViewHolder();
            viewHolder.icon = view.findViewById(R.id.icon);
            viewHolder.label = view.findViewById(R.id.label);
            view.setTag(viewHolder);
            // Scaling runs only on newly inflated rows. A recycled row was already scaled when it
            // was built.
            ScreenScaler.scaleView(view);
        } else {
            view = convertView;
            viewHolder = (PopupMenuViewHolder) view.getTag();
        }
        // 아이템이 있는 경우
        MenuItem item = (MenuItem) getItem(position);
        // A null item leaves the row untouched, so a recycled row keeps the previous item's icon
        // and label.
        if (item != null) {
            // 아이콘
            int iconResId = item.getIconId();
            // Icon id 0 means no icon, so the view is set GONE. Any other id sets the image and
            // makes it VISIBLE again, because a recycled row may have been hidden by an earlier
            // item.
            if (iconResId == 0) {
                viewHolder.icon.setVisibility(View.GONE);
            } else {
                viewHolder.icon.setImageResource(iconResId);
                viewHolder.icon.setVisibility(View.VISIBLE);
            }
            // 레이블
            try {
                // A label id with no string resource is caught, and the label keeps its current
                // text.
                viewHolder.label.setText(item.getLabelId());
            } catch (Resources.NotFoundException ignored) {
                // 리소스가 없으면 무시
            }
        }
        return view;
    }
}
