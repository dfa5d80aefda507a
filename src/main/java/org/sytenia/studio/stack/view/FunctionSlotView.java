/*
 * Input slot inside a function declaration block that can hold a data block but never takes drops:
 * getDropHandler returns null, acceptDrop returns false, and the drag callbacks do nothing except
 * make the data block non-editable on the first move. No edit button is added; only an existing
 * data block is loaded. A long click starts a drag through the containing FunctionBrickView
 * instead of through the workspace.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.dnd.DropHandler;

/**
 * 함수 선언 블럭안에 있는 입력 칸
 */
public class FunctionSlotView extends SlotView {
    public FunctionSlotView(Context context) {
        super(context);
    }

    /**
     * The new view uses the parent's context but is not added to the parent here; the caller must
     * do that.
     */
    public static FunctionSlotView create(LayoutInflater layoutInflater, ViewGroup parent, FunctionBrickView functionBrickView, BaseBlock baseBlock) {
        FunctionSlotView numberSlotView = new FunctionSlotView(parent.getContext());
        numberSlotView.init(layoutInflater, functionBrickView, baseBlock);

        return numberSlotView;
    }

    private void init(LayoutInflater layoutInflater, FunctionBrickView functionBrickView, BaseBlock baseBlock) {
        // Binding comes first so the part index and container are set before the data block view
        // is created.
        bindContainerBlockView(functionBrickView, baseBlock);
        loadDataBlock(layoutInflater, baseBlock);
    }

    @Override
    DropHandler getDropHandler(DragEvent event) {
        return null;
    }

    @Override
    public void onDragEnter(DragEvent event) {
    }

    @Override
    public void onDragOver(DragEvent event) {

    }

    @Override
    public void onFirstMove(DragEvent event) {
        DataBlockView dataBlockView = getDataBlockView();
        if (dataBlockView != null) {
            dataBlockView.setEditable(false);
        }
    }

    @Override
    public void onDrop(DragEvent event, boolean success) {
    }

    @Override
    public void onDragExit(DragEvent event) {
    }

    @Override
    public void onDragCancel(DragEvent event) {
    }

    @Override
    public boolean acceptDrop(DragEvent event) {
        return false;
    }

    @Override
    public boolean onLongClick(View longClickViewItem) {
        // DataBlock == LongClickViewItem(DataBlockView)
        final Workspace workspace = getWorkspace();

        // Dragging is allowed only in an editable workspace while StackController.getRunning() is
        // false; the long click is consumed either way.
        if (workspace != null && workspace.isEditable() && !StackController.getRunning()) {
            if (longClickViewItem instanceof DataBlockView) {
                ((DataBlockView) longClickViewItem).setEditable(true);
            }

            // The cast relies on create having bound a FunctionBrickView as the container.
            final FunctionBrickView functionBrickView = (FunctionBrickView) getContainerBlockView();
            functionBrickView.startDrag(this, longClickViewItem);
        }
        return true;
    }
}
