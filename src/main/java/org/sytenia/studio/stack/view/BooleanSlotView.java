/*
 * Slot for boolean inputs: create builds it in the parent's context, binds it to its owning
 * BlockView and data block, installs a boolean edit button and then loads the data block. Its drop
 * test accepts only BooleanDataBlockView drags, so other data blocks are refused.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

public final class BooleanSlotView extends SlotView
{
    public BooleanSlotView(Context context)
    {
        super(context);
    }

    public static BooleanSlotView create(LayoutInflater layoutinflater, ViewGroup viewgroup, BlockView blockView, BaseBlock dataBlock)
    {
        BooleanSlotView inputPartView = new BooleanSlotView(viewgroup.getContext());
        inputPartView.initSlot(layoutinflater, blockView, dataBlock);
        return inputPartView;
    }

    private void initSlot(LayoutInflater layoutinflater, BlockView blockView, BaseBlock dataBlock)
    {
        bindContainerBlockView(blockView, dataBlock);
        setupEditButton(BooleanButtonEditView.create(layoutinflater, this, dataBlock));
        // Unlike the color slots, this slot also loads its data block right after the edit button
        // is set.
        loadDataBlock(layoutinflater, dataBlock);
    }

    @Override
    public boolean acceptDrop(DragEvent dragEvent)
    {
        return dragEvent.view instanceof BooleanDataBlockView;
    }
}
