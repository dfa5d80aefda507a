/*
 * Input slot for LED pattern values that only shows an LED pattern edit button: no data block is
 * loaded, and acceptDrop returns false.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

/**
 * Used for an LED pattern type.
 */
public final class LedPatternSlotView extends SlotView {
    public LedPatternSlotView(Context context) {
        super(context);
    }

    /**
     * The new view uses the parent's context but is not added to the parent here.
     */
    public static LedPatternSlotView create(LayoutInflater inflater, ViewGroup parent,
                                            BlockView blockView, BaseBlock baseBlock) {
        LedPatternSlotView slotView = new LedPatternSlotView(parent.getContext());
        slotView.init(inflater, blockView, baseBlock);
        return slotView;
    }

    private void init(LayoutInflater inflater, BlockView blockView, BaseBlock baseBlock) {
        bindContainerBlockView(blockView, baseBlock);

        // No loadDataBlock follows, so the edit button stays visible.
        LedPatternButtonEditView editView = LedPatternButtonEditView.create(inflater, this, baseBlock);
        setupEditButton(editView);
    }

    @Override
    public boolean acceptDrop(DragEvent event) {
        // SlotView.getDropHandler returns null when this is false and no data block view supplies
        // a handler.
        return false;
    }
}
