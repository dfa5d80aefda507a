/*
 * Slot view for a string value edited through a button with a menu. create builds it with the
 * parent's context and runs setUp. setUp binds the slot to its containing block view and block,
 * inflates and installs the menu edit view, and then loads the block's data block. Drops are
 * accepted only from data block views.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

public final class StringButtonMenuBlockView extends SlotView {

	public static StringButtonMenuBlockView create(LayoutInflater inflater, ViewGroup parent,
		BlockView blockView, BaseBlock block) {
		StringButtonMenuBlockView view = new StringButtonMenuBlockView(parent.getContext());
		view.setUp(inflater, blockView, block);
		return view;
	}

	public StringButtonMenuBlockView(Context context) {
		super(context);
	}

	private void setUp(LayoutInflater inflater, BlockView blockView, BaseBlock block) {
		bindContainerBlockView(blockView, block);
		StringButtonWithMenuEditView editView = StringButtonWithMenuEditView
			.inflate(inflater, this, block);
		setupEditButton(editView);
		loadDataBlock(inflater, block);
	}

	@Override
	public boolean acceptDrop(DragEvent event) {
		return event.view instanceof DataBlockView;
	}
}
