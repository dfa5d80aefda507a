/*
 * Icon dropdown popup that also stores an x and y offset for callers to read; this class only
 * stores them. Its width, height, margin and padding units are all set to zero once the base view
 * is built.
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
 * Popup menu that carries an explicit screen offset.
 */
public final class OffsetMenu extends MenuDropdownPopup {
    private int offsetX;
    private int offsetY;

    public OffsetMenu(Context context) {
        super(context, -1);
    }

    public int getOffsetX() {
        return offsetX;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        final View root = super.createContentView(inflater, parent);

        setWidthUnit(0.00f);
        setHeightUnit(0.00f);
        setMarginUnit(0.00f);
        setPaddingUnit(0.00f);

        return root;
    }

    /**
     * Values are kept as given; nothing here checks or applies them.
     */
    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setItems(ArrayList meta) {
        if (meta != null) {
            getContainer().removeAllViews();
            // Uses the plain screen scale, where CompactMenu uses the zoom scale.
            populateIcons(meta, false, ScreenScaler.getScale());
        }
    }

    public int getOffsetY() {
        return offsetY;
    }
}
