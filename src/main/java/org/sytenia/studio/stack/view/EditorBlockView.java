/*
 * Opens a dropdown editor anchored to a view when the label is tapped. The popup is built once and
 * reused, and bindDialog refreshes it before each show.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.sytenia.studio.stack.BlockColors;

public abstract class EditorBlockView extends LabeledBlockView implements ItemSelectListener {
	private MenuDropdownPopup editDialog;

	protected abstract void bindDialog(MenuDropdownPopup menuDropdownPopup);

	protected abstract MenuDropdownPopup createDialog(int i);

	protected EditorBlockView(Context c) {
		super(c);
	}

	protected EditorBlockView(Context c, AttributeSet as) {
		super(c, as);
	}

	protected EditorBlockView(Context c, AttributeSet as, int defStyle) {
		super(c, as, defStyle);
	}

	protected EditorBlockView(Context c, AttributeSet as, int defStyle, int defStyleRes) {
		super(c, as, defStyle, defStyleRes);
	}

	@Override
	protected void onTap() {
		openEditor(this);
	}

	/**
	 * createDialog gets the container block's text color, and this view becomes the popup's item
	 * listener. A null result leaves the field null, so creation is tried again on the next call.
	 */
	protected void openEditor(View anchor) {
		MenuDropdownPopup popup = this.editDialog;
		if (popup == null) {
			popup = createDialog(BlockColors.textColorOf(getContainerBlock()));
			this.editDialog = popup;
			popup.setItemSelectListener(this);
		}
		if (popup != null) {
			bindDialog(popup);
			popup.showAnchored(anchor);
		}
	}
}
