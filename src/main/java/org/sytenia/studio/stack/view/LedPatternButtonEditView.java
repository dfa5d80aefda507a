/*
 * Shows an LED pattern preview on a block button and edits it through a pattern dialog.
 * onFinishInflate finds the child LedPatternView, and because create inflates before it calls
 * bind, that child is ready when bind draws the edit variable's matrix. createDialog hands the
 * current matrix to a LedPatternDialog and registers this view for its pattern and confirm
 * callbacks. onPatternConfirmed stores the chosen matrix and, only if the MatrixVariable accepts
 * it, redraws the preview and ends editing.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dashboard.LedPatternDialog;
import org.sytenia.studio.stack.dashboard.PatternListener;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.IntCallback;
import org.sytenia.studio.stack.value.MatrixVariable;

import school.hamster.android.stack.R;

public final class LedPatternButtonEditView extends DialogBlockView implements PatternListener {
    /**
     * Preview child looked up by id after inflation; null until onFinishInflate has run.
     */
    private LedPatternView patternView;

    public LedPatternButtonEditView(Context context) {
        super(context);
    }

    public LedPatternButtonEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LedPatternButtonEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public LedPatternButtonEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * 빌더
     */
    public static final LedPatternButtonEditView create(LayoutInflater inflater, SlotView parent, BaseBlock block) {
        LedPatternButtonEditView view = (LedPatternButtonEditView) inflater.inflate(R.layout.block_led_pattern_button, parent, false);
        view.bind(parent, block);
        return view;
    }
    
    /**
     * 패턴 편집 다이얼로그를 생성한다
     */
	@Override
    protected BaseDialog createDialog() {
		MatrixVariable mv = getEdit();
		int btitle = getDialogTitle();
		// The dialog starts from the variable's current matrix.
		int[][] matrix = mv.getMatrix();
        LedPatternDialog dialog = LedPatternDialog.create(getContext(), 10, btitle, matrix);
        
        dialog.setListener((PatternListener)this);
        dialog.setConfirmListener((IntCallback)this);
        return dialog;
    }
    
    @Override 
    protected void bind(SlotView parent, BaseBlock block) {
      	super.bind(parent, block);
        patternView.setPattern(getEdit().getMatrix());
    }

    /**
     * 선택된 패턴을 편집 값과 화면에 반영한다.
     */
	@Override
	public void onPatternConfirmed(int[][] om) {
		MatrixVariable bv = getEdit();
		if(bv.setMatrix(om)){
			// The preview is given om, the array passed in, rather than a fresh read from the
			// variable.
			patternView.setPattern(om);
			resetEditing();
		}
	}
	
    @Override
    protected MatrixVariable getEdit() {
        // Narrows the parent's edit value; it must be a MatrixVariable.
        return (MatrixVariable) super.getEdit();
    }
    
    /**
     *  인플레이션이 끝났을때 처리 
     */
	@Override 
	protected void onFinishInflate(){
      	super.onFinishInflate();
      	
      	// This must happen before bind or onPatternConfirmed, since both call
      	// patternView.setPattern.
      	patternView = (LedPatternView)findViewById(R.id.pattern);
  	}
}
