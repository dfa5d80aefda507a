/*
 * Behaves like StringDropDownEditView but inflates its own layout and supplies a popup with fixed
 * width and height units. Selection handling and popup filling are inherited unchanged.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.sytenia.studio.stack.blocks.BaseBlock;

import school.hamster.android.stack.R;

public final class StringDropDownWithoutArrowEditView extends StringDropDownEditView {
    public StringDropDownWithoutArrowEditView(Context context) {
        super(context);
    }

    public StringDropDownWithoutArrowEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StringDropDownWithoutArrowEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StringDropDownWithoutArrowEditView(Context context, AttributeSet attrs, int style, int arch) {
        super(context, attrs, style, arch);
    }

    /**
     * Uses the block_string_dropdown_without_arrow layout and binds before returning, so the view
     * already shows the choice text when it is added to the slot.
     */
    public static StringDropDownWithoutArrowEditView inflateWithoutArrow(LayoutInflater inflater, SlotView slot, BaseBlock part) {
        StringDropDownWithoutArrowEditView v = (StringDropDownWithoutArrowEditView)inflater.inflate(R.layout.block_string_dropdown_without_arrow,
                                                                                                    slot, false);
        v.bind(slot, part);
        return v;
    }

    @Override
    protected StringDropDownMenuPopup createDropDown(int menuId) {
        StringDropDownMenuPopup sdd = new StringDropDownMenuPopup(getContext(), menuId);
        // Width and height units are both set to -3.75f before the popup is returned; the base
        // class then fills the popup in bindDialog.
        sdd.setWidthUnit(-3.75f);
        sdd.setHeightUnit(-3.75f);
        return sdd;
    }
}
