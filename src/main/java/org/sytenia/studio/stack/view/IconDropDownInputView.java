/*
 * Input slot holding an icon dropdown editor, built like the icon-button slot: bind to the
 * container block view and part, inflate the dropdown edit view, then register it through
 * setupEditButton.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;

public final class IconDropDownInputView extends SlotView {

	public IconDropDownInputView(final Context context) {
		super(context);
	}

	public static IconDropDownInputView create(final LayoutInflater inflater, final ViewGroup viewGroup, final BlockView container, final BaseBlock inputPart) {
		IconDropDownInputView inputView = new IconDropDownInputView(viewGroup.getContext());
		inputView.setupInput(inflater, container, inputPart);
		return inputView;
	}

	private void setupInput(final LayoutInflater inflater, final BlockView container, final BaseBlock inputPart) {
		this.bindContainerBlockView(container, inputPart);
		IconDropDownEditView editView = IconDropDownEditView.inflate(inflater, this, inputPart);
		this.setupEditButton(editView);
	}

	/**
	 * Takes any DataBlockView whatever its value type; a null view gives false.
	 */
	@Override
	public boolean acceptDrop(final DragEvent event) {
		return event.view instanceof DataBlockView;
	}
}
