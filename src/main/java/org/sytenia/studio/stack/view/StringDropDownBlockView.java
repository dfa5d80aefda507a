/*
 * Slot view whose string value is picked from a dropdown. create builds it with the parent's
 * context and runs setUp, which binds it to the containing block view and block and installs a
 * dropdown edit view. Unlike the string button slots, it loads no data block. Only data block
 * views may be dropped into it.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

public class StringDropDownBlockView extends SlotView {
	public static StringDropDownBlockView create(LayoutInflater inflater, ViewGroup parent,
		BlockView blockView, BaseBlock block) {
		StringDropDownBlockView view = new StringDropDownBlockView(parent.getContext());
		view.setUp(inflater, blockView, block);
		return view;
	}

	public StringDropDownBlockView(Context context) {
		super(context);
	}

	private void setUp(LayoutInflater inflater, BlockView blockView, BaseBlock block) {
		bindContainerBlockView(blockView, block);
		StringDropDownEditView editView = StringDropDownEditView.inflate(inflater, this, block);
		setupEditButton(editView);
	}

	@Override
	public boolean acceptDrop(DragEvent event) {
		return event.view instanceof DataBlockView;
	}
}
