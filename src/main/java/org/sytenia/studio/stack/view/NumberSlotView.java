/*
 * Input slot for plain numbers: it adds a NumberButtonEditView, loads any existing data block
 * (which hides the button), and accepts only NumberDataBlockView drops.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

/**
 * Used for a number-input type.
 */
public final class NumberSlotView extends SlotView {
    public NumberSlotView(Context context) {
        super(context);
    }

    /**
     * The new view uses the parent's context but is not added to the parent here.
     */
    public static final NumberSlotView create(LayoutInflater layoutInflater, ViewGroup parent, BlockView blockView, BaseBlock baseBlock) {
        NumberSlotView slotView = new NumberSlotView(parent.getContext());
        slotView.init(layoutInflater, blockView, baseBlock);
        return slotView;
    }

    private void init(LayoutInflater inflater, BlockView blockView, BaseBlock baseBlock) {
        bindContainerBlockView(blockView, baseBlock);

        // The edit button is added before loadDataBlock so that loading an existing data block can
        // hide it.
        NumberButtonEditView buttonEditView = NumberButtonEditView.create(inflater, this, baseBlock);
        setupEditButton(buttonEditView);
        loadDataBlock(inflater, baseBlock);
    }

    @Override
    public boolean acceptDrop(DragEvent event) {
        // A DataBlockView of any other kind is rejected.
        return event.view instanceof NumberDataBlockView;
    }
}
