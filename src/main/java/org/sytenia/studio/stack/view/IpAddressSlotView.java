/*
 * Input slot for IP address values: it shows an IP address edit button and accepts a drop of any
 * DataBlockView, hiding the button whenever a data block is loaded.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

/**
 * Used for an IP address type.
 */
public final class IpAddressSlotView extends SlotView {
    public IpAddressSlotView(Context context) {
        super(context);
    }

    /**
     * The new view uses the parent's context but is not added to the parent here.
     */
    public static IpAddressSlotView create(LayoutInflater inflater, ViewGroup parent, BlockView blockView, BaseBlock baseBlock) {
        IpAddressSlotView view = new IpAddressSlotView(parent.getContext());
        view.init(inflater, blockView, baseBlock);
        return view;
    }

    private void init(LayoutInflater inflater, BlockView blockView, BaseBlock baseBlock) {
        bindContainerBlockView(blockView, baseBlock);

        // The edit button is added before loadDataBlock so that loading an existing data block can
        // hide it.
        final IpAddressButtonEditView editView = IpAddressButtonEditView.create(inflater, this, baseBlock);
        setupEditButton(editView);
        loadDataBlock(inflater, baseBlock);
    }

    @Override
    public boolean acceptDrop(DragEvent event) {
        // Accepts any DataBlockView, unlike the number slots, which accept only
        // NumberDataBlockView.
        return event.view instanceof DataBlockView;
    }
}
