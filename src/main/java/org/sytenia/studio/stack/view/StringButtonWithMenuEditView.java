/*
 * Edits a block's text input through a compact menu: a tap shows the menu anchored to this view,
 * and the selected item chooses a number dialog or a text dialog. Both dialogs feed their result
 * into accept(String), the number dialog through onFloat or onInt. Every edit therefore updates
 * the value, label, editing state and block the same way. The dialogShowing flag blocks a second
 * dialog while one is open.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.CloseableDialog;
import org.sytenia.studio.stack.dialog.IntCallback;
import org.sytenia.studio.stack.dialog.NumberEditDialog;
import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.dialog.StringCallback;
import org.sytenia.studio.stack.dialog.StringEditDialog;
import org.sytenia.studio.stack.menu.CompactMenu;
import org.sytenia.studio.stack.menu.ItemSelectListener;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.value.IndexedValue;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class StringButtonWithMenuEditView extends LabeledBlockView implements NumberEditListener, StringCallback,
        IntCallback, ItemSelectListener {
    /**
     * Set to true when a dialog is shown and cleared only by accept(int); while it is true,
     * showDialog does nothing.
     */
    private boolean dialogShowing;

    public StringButtonWithMenuEditView(Context context) {
        super(context);
    }

    public StringButtonWithMenuEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StringButtonWithMenuEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StringButtonWithMenuEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static final StringButtonWithMenuEditView inflate(LayoutInflater inflater, SlotView slot, BaseBlock part) {
        StringButtonWithMenuEditView v = (StringButtonWithMenuEditView)inflater.inflate(R.layout.block_string_button_with_menu,
                slot, false);
        v.bind(slot, part);
        return v;
    }

    private void showDialog(boolean floatDialog) {
        if (dialogShowing) {
            return;
        }
        // dialogShowing is set only when a dialog was actually built, so a null result leaves
        // later taps free to try again.
        BaseDialog d = buildDialog(floatDialog);
        if (d != null) {
            dialogShowing = true;
            d.show();
        }
    }

    private BaseDialog buildDialog(boolean floatDialog) {
        CloseableDialog d;
        TextVariable var = getEdit();
        Context context = getContext();
        if (floatDialog) {
            // The current text is parsed as a float to prefill the number dialog; on
            // NumberFormatException floatText stays empty and the dialog opens blank. Example: the
            // text "2.5" becomes 2.5f and is reformatted with HexUtil.floatToString.
            String text = var.getText();
            String floatText = "";
            try {
                float f = Float.parseFloat(text);
                floatText = HexUtil.floatToString(f);
            } catch (NumberFormatException ignore) {
            }
            NumberEditDialog nedlg = NumberEditDialog.create(context, 3, R.string.title_number, 0, "", floatText,
                    true, true);
            nedlg.setListener(this);
            nedlg.setConfirmListener(this);
            d = nedlg;
        } else {
            StringEditDialog sedlg;
            sedlg = StringEditDialog.create(context, 4, getDialogTitle(), var.getText());
            sedlg.setListener(this);
            sedlg.setConfirmListener(this);
            d = sedlg;
        }
        return d;
    }

    @Override
    public void onFloat(float f) {
        // Converts the number back to text, so numeric edits pass through the same accept(String)
        // path as text edits.
        accept(HexUtil.floatToString(f));
    }

    @Override
    public void accept(int i) {
        // Only clears the flag that lets showDialog open another dialog; the int itself is not
        // used.
        dialogShowing = false;
    }

    @Override
    public void onItemSelected(int groupId, int itemId) {
        // menu item 7 edits the text as a number
        boolean isFloat = itemId == 7;
        showDialog(isFloat);
    }

    @Override
    public void accept(String s) {
        TextVariable var = getEdit();
        // If the variable rejects the string, nothing else changes. Otherwise the label is reread
        // from the variable, so it shows the stored text.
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
    public void onInt(int i) {
        // Example: 42 becomes "42" and is then handled like typed text.
        accept("" + i);
    }

    @Override
    protected IndexedValue getEdit() {
        return (IndexedValue)super.getEdit();
    }

    @Override
    protected void onTap() {
        Context context = getContext();
        // The menu uses the container block's text color and the item list from
        // BlockDefaults.getMenuStyle; this view receives the selection through onItemSelected.
        CompactMenu menu = new CompactMenu(context, BlockColors.textColorOf(getContainerBlock()));
        menu.setMenuListener(this);
        menu.setItems(BlockDefaults.getMenuStyle());
        menu.showAnchored(this);
    }
}
