/*
 * Number block field that edits its value through dialogs and applies results from several kinds
 * of callback. createDialog picks a number selection dialog for one block type and otherwise
 * defers to the parent's dialog. onFloat, onNumberSelected and onInt each write into the
 * BoundedVariable and, only when the variable reports success, go through applyEdit to refresh the
 * text, end editing and update the block. onSelectionChanged instead shows the raw integer and
 * updates the block without ending editing.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.IntCallback;
import org.sytenia.studio.stack.dialog.NumberSelectionDialog;
import org.sytenia.studio.stack.dialog.NumberSelectionListener;
import org.sytenia.studio.stack.value.BoundedVariable;

import school.hamster.android.stack.R;

/**
 * <p>버튼을 터치하면 다이얼로그를 띄워서 입력받을  수있는 {@link NumberEditView}</p>
 */
public class NumberButtonEditView extends NumberEditView implements NumberSelectionListener {
    
	 public NumberButtonEditView(Context context) {
	        super(context);
	    }

	    public NumberButtonEditView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public NumberButtonEditView(Context context, AttributeSet attrs, int defStyleAttr) {
	        super(context, attrs, defStyleAttr);
	    }

	    public NumberButtonEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
	        super(context, attrs, defStyleAttr, defStyleRes);
	    }
    
    /**
     * 빌더
     */
    public static NumberButtonEditView create(LayoutInflater inflater, SlotView parent, BaseBlock block) {
        // attachToRoot is false, so the caller adds the view; bind then attaches it to its slot
        // and block.
        NumberButtonEditView view = (NumberButtonEditView) inflater.inflate(R.layout.block_number_button, parent, false);
        view.bind(parent, block);
        return view;
    }
    
    /**
     * 편집 값을 텍스트에 반영하고 갱신한다.
     */
    private void applyEdit(BoundedVariable input) {
        // The text is read back from the variable after it took the value, so it shows the stored
        // form; editing ends before the block is updated.
        setText(input.getText());
        resetEditing();
        updateBlock();
    }
    
    /**
     * 적절한 다이얼로그를 생성하고 리스너를 연결한다.
     */
	@Override
	protected BaseDialog createDialog() {
        BaseDialog dialog;

        switch (getInputPart().getBlockType()) {
        // Block type 6 gets a NumberSelectionDialog titled with the hardware index string; every
        // other type uses the parent's dialog.
        case 6: {
            NumberSelectionDialog numberDlg = NumberSelectionDialog.create(getContext(), 2, R.string.title_hardware_index);
            numberDlg.setListener((NumberSelectionListener)this);
            numberDlg.setConfirmListener((IntCallback)this);
            dialog = numberDlg;
        }
        break;
        default:
        	dialog = super.createDialog();
        	break;
        }
        
		return dialog;
	}

    
	/** 외부로부터 입력 이벤트를 받는다. */
    @Override
    public void onFloat(float n) {
        BoundedVariable value = getEdit();
        // fill takes the float, while the int callbacks below use setValue; on false nothing on
        // screen or in the block changes.
        if (value.fill(n)) {
            applyEdit(value);
        }
    }
    
	/** 외부로부터 정수 이벤트를 받는다. */
    @Override
    public void onNumberSelected(int n) {
        BoundedVariable value = getEdit();
        if (value.setValue(n)) {
            applyEdit(value);
        }
    }

	/** 외부로부터 정수 이벤트를 받는다. */
    @Override
    public void onInt(int n) {
        BoundedVariable value = getEdit();
        if (value.setValue(n)) {
            applyEdit(value);
        }
    }

   
    /** 외부로부터 선택 이벤트를 받는다. */
    @Override
    protected void onSelectionChanged(int value) {
        // Shows value directly without passing it through the edit variable, and leaves editing
        // active.
        setText(String.valueOf(value));
        updateBlock();
    }
    
    @Override
    protected BoundedVariable getEdit() {
        // The edit value must be a BoundedVariable or this throws ClassCastException.
        return (BoundedVariable) super.getEdit();
    }
}
