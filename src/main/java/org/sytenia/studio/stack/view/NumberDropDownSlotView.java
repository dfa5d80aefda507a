/*
 * Input slot for numbers edited through a drop-down button: it adds a
 * NumberButtonWithDropDownEditView, loads any existing data block (which hides the button), and
 * accepts only NumberDataBlockView drops.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

/**
 * Used for a number-input type (used by drop down button).
 */
public final class NumberDropDownSlotView extends SlotView {
    public NumberDropDownSlotView(Context context) {
        super(context);
    }

    /**
     * The new view uses the parent's context but is not added to the parent here.
     */
    public static final NumberDropDownSlotView create(LayoutInflater layoutInflater, ViewGroup parent, BlockView blockView, BaseBlock baseBlock) {
        NumberDropDownSlotView slotView = new NumberDropDownSlotView(parent.getContext());
        slotView.init(layoutInflater, blockView, baseBlock);
        return slotView;
    }

    private void init(LayoutInflater inflater, BlockView blockView, BaseBlock baseBlock) {
        bindContainerBlockView(blockView, baseBlock);

        // The edit button is added before loadDataBlock so that loading an existing data block can
        // hide it.
        NumberButtonWithDropDownEditView editView = NumberButtonWithDropDownEditView.create(inflater, this, baseBlock);
        setupEditButton(editView);
        loadDataBlock(inflater, baseBlock);
    }

    @Override
    public boolean acceptDrop(DragEvent event) {
        // A DataBlockView of any other kind is rejected.
        return event.view instanceof NumberDataBlockView;
    }
}
