/*
 * Dropdown of text rows, each tied to a menu item's id, that reports the tapped id together with
 * this dropdown's own menu id. Subclasses change how rows look by overriding setItems and route
 * taps through onItemSelected, which closes the dropdown before calling the listener. A disabled
 * item gives a row with no click listener and dimmed text.
 */
package org.sytenia.studio.stack.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.view.BlockDropdownPopup;

import school.hamster.android.stack.R;

/**
 * Dropdown that displays text items.
 */
public class ListDropdown extends BlockDropdownPopup {
    private final int menuId;
    private ItemSelectListener listener;

    public ListDropdown(Context context, int menuId) {
        // The default tint -1 is 0xFFFFFFFF as an ARGB int.
        this(context, menuId, -1);
    }

    public ListDropdown(Context context, int menuId, int tintColor) {
        super(context, 0, tintColor);

        this.menuId = menuId;
    }

    /**
     * Runs even with no listener set, so a tap always closes the dropdown.
     */
    protected void onItemSelected(int itemId) {
        dismiss();

        if (listener != null) {
            listener.onItemSelected(menuId, itemId);
        }
    }

    public void setOnItemSelectedListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList meta) {
        // A null list leaves the existing rows; otherwise they are removed first so repeated calls
        // don't add duplicates.
        if (meta != null) {
            final LinearLayout container = getContainer();
            final LayoutInflater inflater = getInflater();

            final int count = meta.size();

            container.removeAllViews();

            for (int i = 0; i < count; i++) {
                final MenuItem info = (MenuItem) meta.get(i);
                final ViewGroup content = (ViewGroup) inflater.inflate(
                        R.layout.block_string_dropdown_item, container, false);

                final TextView label = (TextView) content.findViewById(R.id.label);

                // getLabelId is a string resource id; a missing resource leaves the inflated text.
                try {
                    label.setText(info.getLabelId());
                } catch (Resources.NotFoundException e) {
                    // empty label
                }

                final int itemId = info.getId();
                if (info.isEnabled()) {
                    content.setOnClickListener(new StringItemClickListener(this, itemId));
                } else {
                    content.setOnClickListener(null);
                    label.setTextColor(0x60353535);
                }

                ScreenScaler.scaleViewGroup(content);
                ScreenScaler.scaleView(content);
                container.addView(content);
            }
        }
    }
}
