/*
 * Input slot holding an icon-button editor. The factory builds the slot from the parent group's
 * context and binds it to the containing block view and its part. It then inflates the edit view
 * into the slot and hands it to setupEditButton, so the finished slot comes back ready to add.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

public final class IconButtonInputView extends SlotView {
	public IconButtonInputView(final Context context) {
		super(context);
	}

	public static IconButtonInputView create(final LayoutInflater inflater, final ViewGroup viewGroup, final BlockView container, final BaseBlock inputPart) {
		IconButtonInputView inputView = new IconButtonInputView(viewGroup.getContext());
		inputView.setupInput(inflater, container, inputPart);
		return inputView;
	}

	/**
	 * Binding happens before inflation, and the inflated editor is handed to setupEditButton.
	 */
	private void setupInput(final LayoutInflater inflater, final BlockView container, final BaseBlock inputPart) {
		this.bindContainerBlockView(container, inputPart);
		IconButtonEditView editView = IconButtonEditView.inflate(inflater, this, inputPart);
		this.setupEditButton(editView);
	}

	/**
	 * Any DataBlockView is accepted whatever its value type; a null view fails the instanceof.
	 */
	@Override
	public boolean acceptDrop(final DragEvent event) {
		return event.view instanceof DataBlockView;
	}
}
