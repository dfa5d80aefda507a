/*
 * Edits a block's text input through a button. A tap leads to createDialog, which opens a
 * StringEditDialog prefilled with the TextVariable's text, and the dialog returns the entered
 * string through accept. The variable is the only source of the shown label, which is set at bind
 * and after every accepted edit.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.StringCallback;
import org.sytenia.studio.stack.dialog.StringEditDialog;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class StringButtonEditView extends DialogBlockView implements StringCallback {
    public StringButtonEditView(Context context) {
        super(context);
    }

    public StringButtonEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StringButtonEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StringButtonEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Binds before returning, so the view already shows the variable's text when the caller adds
     * it to the slot.
     */
    public static final StringButtonEditView inflate(LayoutInflater inflater, SlotView slot, BaseBlock part) {
        StringButtonEditView v = (StringButtonEditView)inflater.inflate(R.layout.block_string_button, slot, false);
        v.bind(slot, part);
        return v;
    }

    @Override
    protected BaseDialog createDialog() {
        TextVariable var = getEdit();
        StringEditDialog d = StringEditDialog.create(getContext(), 4, getDialogTitle(), var.getText());
        d.setListener(this);
        d.setConfirmListener(this);
        return d;
    }

    @Override
    public void accept(String s) {
        TextVariable var = getEdit();
        // setText on the variable decides whether the input is kept; when it returns false, the
        // label, the editing state and the block are left as they were. The label is read back
        // from the variable rather than taken from s, so it shows the stored form.
        if (var.setText(s)) {
            setText(var.getText());
            resetEditing();
            updateBlock();
        }
    }

    @Override
    protected void bind(SlotView slot, BaseBlock part) {
        super.bind(slot, part);
        setText(getEdit().getText());
    }

    @Override
    protected TextVariable getEdit() {
        return (TextVariable)super.getEdit();
    }
}
