/*
 * Replaces its parent dropdown's text-only rows with rows that show an icon beside the label. Each
 * row is inflated fresh. An enabled row reports the item's id through the inherited selection
 * path, which closes the dropdown before notifying. A disabled row gets no listener and is drawn
 * faded.
 */
package org.sytenia.studio.stack.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

/**
 * Dropdown that displays items containing both an icon and a label.
 */
public class IconDropdown extends ListDropdown {
    public IconDropdown(Context context, int menuId) {
        super(context, menuId);
    }

    @Override
    public void setItems(ArrayList meta) {
        if (meta != null) {
            final LinearLayout container = getContainer();
            final LayoutInflater inflater = getInflater();

            final int count = meta.size();

            container.removeAllViews();

            for (int i = 0; i < count; i++) {
                final MenuItem info = (MenuItem) meta.get(i);
                final ViewGroup content = (ViewGroup) inflater.inflate(
                    R.layout.block_icon_dropdown_item, container, false);

                final ImageView icon = (ImageView) content.findViewById(R.id.icon);
                final TextView label = (TextView) content.findViewById(R.id.label);

                final int iconId = info.getIconId();
                // Icon id 0 collapses the icon, leaving only the label.
                if (iconId == 0) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setImageResource(iconId);
                    icon.setVisibility(View.VISIBLE);
                }

                try {
                    label.setText(info.getLabelId());
                } catch (Resources.NotFoundException e) {
                    // empty label
                }

                // A tap reports the id, not the row position, so two items sharing an id can't be
                // told apart.
                final int itemId = info.getId();
                if (info.isEnabled()) {
                    content.setOnClickListener(new IconItemClickListener(this, itemId));
                } else {
                    // Clearing the listener makes the row inert; the icon drops to 20% opacity and
                    // the label to the translucent gray 0x60353535, the same disabled color
                    // ListDropdown uses.
                    content.setOnClickListener(null);
                    icon.setAlpha(0.2f);
                    label.setTextColor(0x60353535);
                }

                ScreenScaler.scaleViewGroup(content);
                ScreenScaler.scaleView(content);
                container.addView(content);
            }
        }
    }
}
