/*
 * Edits a block's choice input through a drop-down popup. createDialog delegates to
 * createDropDown, bindDialog fills the popup from the ArrayChoiceValue, and onItemSelected applies
 * the picked item. The label tracks the value's text from bind onward.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public class StringDropDownEditView extends EditorBlockView {
    public StringDropDownEditView(Context context) {
        super(context);
    }

    public StringDropDownEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StringDropDownEditView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public StringDropDownEditView(Context context, AttributeSet attrs, int style, int arch) {
        super(context, attrs, style, arch);
    }

    public static StringDropDownEditView inflate(LayoutInflater inflater, SlotView slot, BaseBlock part) {
        StringDropDownEditView v = (StringDropDownEditView)inflater.inflate(R.layout.block_string_dropdown,
                                                                            slot, false);
        v.bind(slot, part);
        return v;
    }

    @Override
    protected void bind(SlotView slot, BaseBlock part) {
        super.bind(slot, part);
        setText(getEdit().getText());
    }

    @Override
    protected void bindDialog(MenuDropdownPopup menu) {
        // The cast assumes createDialog produced a StringDropDownMenuPopup. That holds as long as
        // subclasses change the popup only through createDropDown.
        StringDropDownMenuPopup sdd = (StringDropDownMenuPopup)menu;
        sdd.populate(getEdit());
    }

    @Override
    protected MenuDropdownPopup createDialog(int menuId) {
        return createDropDown(menuId);
    }

    /**
     * Override point for subclasses that need a differently configured popup; the base popup keeps
     * its own defaults.
     */
    protected StringDropDownMenuPopup createDropDown(int menuId) {
        return new StringDropDownMenuPopup(getContext(), menuId);
    }

    @Override
    protected ArrayChoiceValue getEdit() {
        return (ArrayChoiceValue)super.getEdit();
    }

    @Override
    public void onItemSelected(int itemId) {
        ArrayChoiceValue edit = getEdit();
        // select reports whether the item was applied; on false, the label, the editing state and
        // the block stay unchanged.
        if (edit.select(itemId)) {
            setText(edit.getText());
            resetEditing();
            updateBlock();
        }
    }
}
