/*
 * Slot view for a string value shown as an edit button. create builds it with the parent's context
 * and runs setUp. setUp binds the slot to its containing block view and block, inflates and
 * installs the edit button, and then loads the block's data block. Only data block views may be
 * dropped into it.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

public final class StringButtonBlockView extends SlotView {

	public static StringButtonBlockView create(LayoutInflater inflater, ViewGroup parent,
		BlockView blockView, BaseBlock block) {
		StringButtonBlockView view = new StringButtonBlockView(parent.getContext());
		view.setUp(inflater, blockView, block);
		return view;
	}

	public StringButtonBlockView(Context context) {
		super(context);
	}

	private void setUp(LayoutInflater inflater, BlockView blockView, BaseBlock block) {
		bindContainerBlockView(blockView, block);
		StringButtonEditView editView = StringButtonEditView.inflate(inflater, this, block);
		setupEditButton(editView);
		loadDataBlock(inflater, block);
	}

	@Override
	public boolean acceptDrop(DragEvent event) {
		return event.view instanceof DataBlockView;
	}
}
