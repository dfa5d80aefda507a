/*
 * Shows an IP address on a block button and edits it through a dialog. create inflates the layout
 * and binds it to its slot and block, and bind copies the edit variable's text onto the button.
 * createDialog seeds an IpEditDialog with the current text and registers this view for both its IP
 * listener and confirm callbacks. onConfirm writes the result into the variable and refreshes the
 * text, editing state and block only when the variable accepts it.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.IntCallback;
import org.sytenia.studio.stack.dialog.IpEditDialog;
import org.sytenia.studio.stack.dialog.IpEditListener;
import org.sytenia.studio.stack.value.TextModelVariable;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class IpAddressButtonEditView extends DialogBlockView implements IpEditListener {
    
    
    public IpAddressButtonEditView(Context context) {
        super(context);
    }

    public IpAddressButtonEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IpAddressButtonEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IpAddressButtonEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * 빌더
     */
    public static final IpAddressButtonEditView create(LayoutInflater inflater, SlotView parent, BaseBlock block) {
        // The layout root must be an IpAddressButtonEditView or the cast fails; attachToRoot is
        // false, so the caller adds the view to parent itself.
        IpAddressButtonEditView view = (IpAddressButtonEditView) inflater.inflate(R.layout.block_ip_address_button, parent, false);
        view.bind(parent, block);
        return view;
    }

    /**
     * 입력 다이얼로그를 생성한다
     */
	@Override
    protected BaseDialog createDialog() {
		TextVariable v = getEdit();
        IpEditDialog dialog = IpEditDialog.create(getContext(), 5, getDialogTitle(), v.getText());
        // The same instance is registered twice, under both listener types, so this view receives
        // whichever of the two callbacks the dialog sends.
        dialog.setListener((IpEditListener)this);
        dialog.setConfirmListener((IntCallback)this);
        return dialog;
    }

	
	
    @Override
    protected TextModelVariable getEdit() {
        // Narrows the parent's edit value; the block's edit variable must be a TextModelVariable
        // or this throws ClassCastException.
        return (TextModelVariable) super.getEdit();
    }
    
    @Override
    public void onConfirm(String result) {
        TextVariable v = getEdit();
        // The button then shows v.getText() rather than result itself, so it reflects whatever the
        // variable stored; when setText returns false, the text, editing state and block stay as
        // they were.
        if (v.setText(result)) {
            setText(v.getText());
            resetEditing();
            updateBlock();
        }
    }
    
    @Override
    protected void bind(SlotView parent, BaseBlock block) {
        super.bind(parent, block);
        setText(getEdit().getText());
    }
}
