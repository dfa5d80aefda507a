/*
 * Number block field split into a text part and a drop-down button, each with its own touch and
 * long-press handling. onFinishInflate finds both children, which setupGestureDetector,
 * setLongClickAction and disableHaptics then rely on. disableHaptics builds the
 * StringDropDownMenuPopup on first use and fills it from the Adjustable each time before anchoring
 * it to the button. Values arriving through onFloat, onInt or onItemSelected are written into the
 * Adjustable. applyText always shows the variable's text and updates the block, but ends editing
 * only when the write returned true.
 */
package org.sytenia.studio.stack.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;

import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.value.Adjustable;

import school.hamster.android.stack.R;

public final class NumberButtonWithDropDownEditView extends NumberEditView implements
        ItemSelectListener {
    /**
     * Text part and button part of the layout; null until onFinishInflate.
     */
    private View textView, buttonView;
    /**
     * Created lazily, then reused for every later showing.
     */
    private StringDropDownMenuPopup dropDown;

    public NumberButtonWithDropDownEditView(Context context) {
        super(context);
    }

    public NumberButtonWithDropDownEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberButtonWithDropDownEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public NumberButtonWithDropDownEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 빌더
     */
    public static final NumberButtonWithDropDownEditView create(LayoutInflater inflater, SlotView parent, BaseBlock block) {
        NumberButtonWithDropDownEditView view = (NumberButtonWithDropDownEditView) inflater
                .inflate(R.layout.block_number_button_with_dropdown, parent, false);
        view.bind(parent, block);
        return view;
    }

    /**
     * 편집된 텍스트를 표시한다.
     * @param value	문자열
     * @param haptics 값이 변경되었는지 여부
     */
    private void applyText(String value, boolean haptics) {
        // The text and block are refreshed even when the value write returned false, so the
        // display re-reads the variable either way.
        setText(value);
        
        if(haptics) {
        	resetEditing();
        }
        
        updateBlock();
    }

    /**
     * Dropdown Popup 으로 표시한다.
     */
    final void disableHaptics() {
        StringDropDownMenuPopup sdropdown = this.dropDown;
        if (sdropdown == null) {
            Block block= getContainerBlock();
            int textColor = BlockColors.textColorOf(block);
            // The popup's text colour follows the containing block, as given by BlockColors.
            sdropdown = new StringDropDownMenuPopup(getContext(), textColor);
            
            this.dropDown = sdropdown;
            sdropdown.setWidthUnit(0.0F);
            sdropdown.setItemSelectListener(this);
        }
        
        if (sdropdown != null) {
        	Adjustable edit = getEdit();
            // Repopulated on every call, so the items reflect the edit value as it is now.
            sdropdown.populate(edit);
            sdropdown.showAnchored(buttonView);
        }
    }
    
    /**
     * 실수 값을 전달받아 편집 값에 반영한다.
     */
    @Override
    public void onFloat(float n) {
    	Adjustable edit = getEdit();
    	// The boolean result of fill decides whether applyText ends editing.
    	boolean haptics = edit.fill(n);
        String str = edit.getText();
        applyText(str, haptics);
    }

    /**
     * 텍스트와 버튼에 길게 누르기 리스너를 설치한다.
     */
    @Override
    public void setLongClickAction(OnLongClickListener listener, BlockView view) {
        // Text and button get different wrapper classes around the same listener and block view.
        textView.setOnLongClickListener(new DropDownLongClickListener(this, listener, view));
        buttonView.setOnLongClickListener(new DropDownLongClickWrapper(this, listener, view));
    }
    
    /**
     * 정수 값을 전달받아 편집 값에 반영한다.
     */
    @Override
    public void onInt(int n) {
    	Adjustable edit = getEdit();
    	boolean haptics = edit.setValue(n);
        String str = edit.getText();
        applyText(str, haptics);
    }
    
    /**
     * 선택되었을때 
     */
    @Override
    public void onItemSelected(int index) {
    	Adjustable edit = getEdit();
    	// select applies the chosen popup index to the edit value; its result again decides
    	// whether editing ends.
    	boolean haptics = edit.select(index);
        String str = edit.getText();
        applyText(str, haptics);
    }
    
    /**
     *  편집 객체를 돌려준다.
     */
    @Override
    protected Adjustable getEdit() {
        return (Adjustable) super.getEdit();
    }
    
    @Override 
	protected void onFinishInflate(){
      	super.onFinishInflate();
      	textView = findViewById(R.id.text);
      	// Both ids must exist in the layout; the other methods use these fields without null
      	// checks.
      	buttonView = findViewById(R.id.button);
  	}
    
    /**
     * 터치를 감지해야 할 View 가 텍스트와 버튼 2개로 분리되어 있기 때문에 각각을 따로 처리한다.
     */
	@Override
	@SuppressLint("ClickableViewAccessibility")
    protected void setupGestureDetector(Block block) {
		// Invisible blocks get no touch handling on either part.
		if (block.isVisible()) {
            Context context = getContext();
            GestureDetector numberGestures = new GestureDetector(context, new DropDownTapListener(
                    this)); // txtView 을 위한 핸들러
            GestureDetector tapGestures = new GestureDetector(context, new DropDownTapFocusListener(
                    this)); // button 을 위한 핸들러
            // Each part has its own GestureDetector, so a gesture begun on the text is tracked
            // apart from one on the button.
            textView.setOnTouchListener(new DropDownTouchListener(this, numberGestures));
            buttonView.setOnTouchListener(new DropDownTouchForwarder(this, tapGestures));
        }
	}  
}
