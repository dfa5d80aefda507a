/*
 * Color slot with a drop-down editor: create binds it to its owning BlockView and data block and
 * installs a ColorDropDownEditView, loading no data block as BooleanSlotView does. Any
 * DataBlockView drag is accepted as a drop, whatever kind of data block it is.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

public final class ColorDropDownSlotView extends SlotView
{
    public ColorDropDownSlotView(Context context)
    {
        super(context);
    }

    public static ColorDropDownSlotView create(LayoutInflater layoutinflater, ViewGroup viewgroup, BlockView blockView, BaseBlock dataBlock)
    {
        ColorDropDownSlotView inputPartView = new ColorDropDownSlotView(viewgroup.getContext());
        inputPartView.initSlot(layoutinflater, blockView, dataBlock);
        return inputPartView;
    }

    private void initSlot(LayoutInflater layoutinflater, BlockView blockView, BaseBlock dataBlock)
    {
        bindContainerBlockView(blockView, dataBlock);
        setupEditButton(ColorDropDownEditView.create(layoutinflater, this, dataBlock));
    }

    @Override
    public boolean acceptDrop(DragEvent dragEvent)
    {
        return dragEvent.view instanceof DataBlockView;
    }
}
