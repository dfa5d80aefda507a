/*
 * Dropdown slot view drawn without the arrow. create2 builds it and runs its own setUp, which
 * binds it to the containing block view and block and installs the arrowless edit view. Drop
 * handling is inherited from the dropdown slot, so only data block views are accepted.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;

public final class StringDropDownNoArrowBlockView extends StringDropDownBlockView {
	public static StringDropDownNoArrowBlockView create2(LayoutInflater inflater,
		ViewGroup parent, BlockView blockView, BaseBlock block) {
		StringDropDownNoArrowBlockView view = new StringDropDownNoArrowBlockView(parent.getContext());
		view.setUp(inflater, blockView, block);
		return view;
	}

	public StringDropDownNoArrowBlockView(Context context) {
		super(context);
	}

	private void setUp(LayoutInflater inflater, BlockView blockView, BaseBlock block) {
		bindContainerBlockView(blockView, block);
		StringDropDownEditView editView = StringDropDownWithoutArrowEditView.inflateWithoutArrow(
			inflater, this, block);
		setupEditButton(editView);
	}
}
