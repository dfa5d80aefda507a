/*
 * Shows a popup list of hardware items from a HardwareManager and reports the tapped one together
 * with this menu's id. populate rebuilds the item list and the rows from scratch, and each row
 * gets a listener bound to its item. A tap dismisses the popup before the listener is called. With
 * no hardware present the list starts with a placeholder item, and a group placeholder always
 * comes before the real items.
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
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.view.TitleBarMenuPopup;

import school.hamster.android.stack.R;

/**
 * Popup menu for choosing a hardware item.
 */
public class BlockMenu extends TitleBarMenuPopup {
    private final int menuId;
    private final HardwareManager provider;
    private final ArrayList items;

    /**
     * May be null, in which case a tap only closes the popup.
     */
    private BlockSelectListener listener;

    /**
     * Icon inset for numbered items: 4 scaled pixels, computed once at construction.
     */
    private int padding;

    public BlockMenu(Context context, int menuId, HardwareManager provider) {
        super(context, 0xFF757575);

        items = new ArrayList();

        this.menuId = menuId;
        this.provider = provider;
        this.padding = ScreenScaler.scalePixels(4.0f);
    }

    void selectItem(HardwareItem item) {
        dismiss();

        if (listener != null) {
            listener.onSelected(menuId, item);
        }
    }

    public void populate() {
        final LinearLayout container = getContainer();
        final LayoutInflater inflater = getInflater();

        final ArrayList items = this.items;
        final HardwareManager metaProvider = provider;

        items.clear();

        final ArrayList meta = metaProvider.getAllItems();

        // Resulting order: with no hardware it is [empty hardware, empty group]; with items A and
        // B it is [empty group, A, B].
        if (meta.isEmpty()) {
            items.add(metaProvider.getEmptyHardware());
        }

        items.add(metaProvider.getEmptyHardwareGroup());
        items.addAll(meta);

        final int count = items.size();
        final int padding = this.padding;

        // Clears the old rows so repeated populate calls don't stack duplicates.
        container.removeAllViews();

        for (int i = 0; i < count; i++) {
            final HardwareItem item = (HardwareItem) items.get(i);
            final ViewGroup content = (ViewGroup) inflater.inflate(
                R.layout.coding_hardware_menu_item, container, false);

            final ImageView icon = (ImageView) content.findViewById(R.id.icon);
            final TextView index = (TextView) content.findViewById(R.id.index);
            final TextView label = (TextView) content.findViewById(R.id.label);

            icon.setImageResource(item.getDefaultModel());
            icon.setBackgroundResource(item.getBackgroundId());

            final int zeroBasedIndex = item.getIndex();
            // A negative index marks an item with no number: its icon fills the frame, and the
            // index label keeps its space but is hidden.
            if (zeroBasedIndex < 0) {
                icon.setPadding(0, 0, 0, 0);
                index.setVisibility(View.INVISIBLE);
            } else {
                icon.setPadding(padding, padding, padding, padding);
                index.setText(zeroBasedIndex + "");
                index.setVisibility(View.VISIBLE);
            }

            try {
                // getSubIndex is used as a string resource id; a missing resource leaves the label
                // as inflated.
                label.setText(item.getSubIndex());
            } catch (Resources.NotFoundException e) {
                // empty label
            }

            content.setOnClickListener(new BlockItemClickListener(this, item));

            ScreenScaler.scaleViewGroup(content);
            ScreenScaler.scaleView(content);
            container.addView(content);
        }
    }

    public void setOnSelectedListener(BlockSelectListener listener) {
        this.listener = listener;
    }
}
