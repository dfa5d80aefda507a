/*
 * Dropdown popup of icon items whose margin and padding units are both set to 21 once the base
 * content view exists. setItems replaces all rows with icons laid out at the screen's zoom scale,
 * and a null list leaves the current rows alone.
 */
package org.sytenia.studio.stack.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.view.MenuDropdownPopup;

/**
 * Popup menu of icon items.
 */
public final class CompactMenu extends MenuDropdownPopup {
    public CompactMenu(Context context, int anchorColor) {
        super(context, anchorColor);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        final View root = super.createContentView(inflater, parent);

        setMarginUnit(21.0f);
        setPaddingUnit(21.0f);

        return root;
    }

    public void setItems(ArrayList meta) {
        if (meta != null) {
            getContainer().removeAllViews();
            populateIcons(meta, false, ScreenScaler.getZoomScale());
        }
    }
}
