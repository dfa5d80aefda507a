/*
 * Slot view whose edit button is a coordinate editor and which accepts only data blocks dropped
 * into it.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

public class CoordinateBrickView extends SlotView {
    public CoordinateBrickView(Context context) {
        super(context);
    }

    /**
     * Uses the container only for its context; the new view is returned without being added to the
     * container.
     */
    public static CoordinateBrickView create(LayoutInflater inflater, ViewGroup container, BlockView parent, BaseBlock block) {
        CoordinateBrickView v = new CoordinateBrickView(container.getContext());
        v.setup(inflater, parent, block);
        return v;
    }

    private void setup(LayoutInflater inflater, BlockView parent, BaseBlock block) {
        bindContainerBlockView(parent, block);
        setupEditButton(CoordinateButtonEditView.inflate(inflater, this, block));
    }

    @Override
    public boolean acceptDrop(DragEvent event) {
        // Any drag whose view is not a DataBlockView, including null, is refused.
        return (event.view instanceof DataBlockView);
    }
}
