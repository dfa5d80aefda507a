/*
 * List popup of hardware settings, with one row per entry showing its icon and category label.
 * Width and height units are both set to -1.25 after the base view is built. A row reports its
 * position in the given list, not an id, through notifySelected, so the index means something only
 * against the list last passed to setItems.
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
import org.sytenia.studio.stack.hardware.HardwareSettings;

import school.hamster.android.stack.R;

/**
 * Popup menu that lists hardware settings.
 */
public final class HardwareSettingMenu extends ListMenu {
    public HardwareSettingMenu(Context context, int menuId) {
        super(context, menuId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        final View root = super.createContentView(inflater, parent);

        setWidthUnit(-1.25f);
        setHeightUnit(-1.25f);

        return root;
    }

    /**
     * A null list keeps the current rows; otherwise every row is rebuilt, so the indices match the
     * latest list.
     */
    public void setItems(ArrayList meta) {
        if (meta != null) {
            final LinearLayout container = getContainer();
            final LayoutInflater inflater = getInflater();

            final int count = meta.size();

            container.removeAllViews();

            for (int i = 0; i < count; i++) {
                final HardwareSettings info = (HardwareSettings) meta.get(i);
                final ViewGroup content = (ViewGroup) inflater.inflate(
                    R.layout.titlebar_hardware_setting_menu_item, container, false);

                final ImageView icon = (ImageView) content.findViewById(R.id.icon);
                final TextView label = (TextView) content.findViewById(R.id.label);

                icon.setImageResource(info.getIconId());

                try {
                    // getCategoryId is used as a string resource id; a missing resource leaves the
                    // inflated label text.
                    label.setText(info.getCategoryId());
                } catch (Resources.NotFoundException e) {
                    // empty label
                }

                // i is the row position, so reordering meta changes what a tap reports.
                content.setOnClickListener(new HardwareItemClickListener(this, i));

                ScreenScaler.scaleViewGroup(content);
                ScreenScaler.scaleView(content);
                container.addView(content);
            }
        }
    }
}
