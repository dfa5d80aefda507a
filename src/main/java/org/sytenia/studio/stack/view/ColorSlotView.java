/*
 * Color slot with a button editor: create binds it to its owning BlockView and data block and
 * installs a ColorButtonEditView, without loading a data block. Drops are accepted for any
 * DataBlockView drag, so the slot does not narrow them by data type.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

public final class ColorSlotView extends SlotView
{
    public ColorSlotView(Context context)
    {
        super(context);
    }

    public static ColorSlotView create(LayoutInflater layoutinflater, ViewGroup viewgroup, BlockView blockView, BaseBlock dataBlock)
    {
        ColorSlotView inputPartView = new ColorSlotView(viewgroup.getContext());
        inputPartView.initSlot(layoutinflater, blockView, dataBlock);
        return inputPartView;
    }

    private void initSlot(LayoutInflater layoutinflater, BlockView blockView, BaseBlock dataBlock)
    {
        bindContainerBlockView(blockView, dataBlock);
        setupEditButton(ColorButtonEditView.create(layoutinflater, this, dataBlock));
    }

    @Override
    public boolean acceptDrop(DragEvent dragEvent)
    {
        return dragEvent.view instanceof DataBlockView;
    }
}
