/*
 * Number data block that stands for a function parameter and keeps the enclosing function's
 * parameter list in step with its place in a workspace. buildViews shows a single label bound to
 * the ParameterBlock's value holder. Both ways into a workspace, addToWorkspace and
 * insertIntoWorkspace, first run the parent's logic and then register the ParameterBlock with the
 * workspace component's functions. removeFromWorkspaceView unregisters it after the parent's
 * removal.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.function.ParameterBlock;

import school.hamster.android.stack.R;

public class NumberParameterBlockView extends NumberDataBlockView {
    public NumberParameterBlockView(Context context) {
        super(context);
    }

    public NumberParameterBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberParameterBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public NumberParameterBlockView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public static NumberParameterBlockView create(LayoutInflater inflater, ViewGroup parent, ParameterBlock block) {
        NumberParameterBlockView view = (NumberParameterBlockView) inflater.inflate(R.layout.block_number_parameter, parent, false);
        view.initBlockLayout(inflater, block);
        return view;
    }
    
    /**
     * Does nothing when the bound block is not a ParameterBlock or the workspace has no component,
     * so the parameter is then not registered anywhere.
     */
    private void notifyComponentAdded(Workspace workspace) {
        DataBlock dataBlock = getBlock();
        if (dataBlock instanceof ParameterBlock) {
        	ParameterBlock parameterBlock = (ParameterBlock) dataBlock;
        	
            BlockContainer block = workspace.getComponent();
            if (block != null) {
                block.getFunctions().addParameterBlock(parameterBlock);
            }
        }
    }
    
    /**
     * 	콘텐츠들을 연결시킨다. 
     * @param views		ViewGroup
     * @param block		Block
     */
    @Override
	protected void buildViews(LayoutInflater inflater, LinearLayout views, Block block) {
    	setupView(block);
    	
    	// block must be a ParameterBlock here, otherwise the cast throws.
    	ParameterBlock datablock = (ParameterBlock)block;
    	// Registers the parameter's value holder as this block's label content before the label
    	// view is added and the contents are updated.
    	getLabels().add(datablock.getValueHolder());
    	
    	LabelView labelView = (LabelView) addLabel(inflater, views, true);
    	MarginLayoutParams params = (MarginLayoutParams) labelView.getLayoutParams();
    	// Narrow right margin of 2 scaled pixels; the cast assumes the label's layout params are
    	// MarginLayoutParams.
    	params.rightMargin = ScreenScaler.scalePixels(2.0F);
    	updateContents();
	}
    
    /**
     * workspace 에 추가하고 함수에 parameter 를 등록한다.
     * @param workspace 대상  workspace 
     */
    @Override
    protected void addToWorkspace(Workspace workspace) {
    	super.addToWorkspace(workspace);
    	// Registration follows the parent's add, so the block is already in the workspace when the
    	// function learns of it.
    	notifyComponentAdded(workspace);
    }
    
    @Override
    protected int insertIntoWorkspace(Workspace workspace, int at){
    	// res is the parent's result, returned unchanged after registration.
    	int res = super.insertIntoWorkspace(workspace, at);
    	notifyComponentAdded(workspace);
    	return res;
    }

    /**
     *    workspace 에서 나간다.
     */
    @Override
    protected void removeFromWorkspaceView(Workspace workspace) {
    	
    	super.removeFromWorkspaceView(workspace);
    	
    	// 함수로부터 parameter 제거
	    DataBlock dataBlock = getBlock();
	    // Mirrors notifyComponentAdded with the same type and null checks, so removeParameterBlock
	    // is not called when they fail.
	    if (dataBlock instanceof ParameterBlock) {
        	ParameterBlock parameterBlock = (ParameterBlock) dataBlock;
	    	
	    	BlockContainer block = workspace.getComponent();
	        if (block != null) {
	            block.getFunctions().removeParameterBlock(parameterBlock);
	        }
	    }
    }
}
