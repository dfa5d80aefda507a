/*
 * A camera brick with one choice parameter, built from the show/hide camera choices in
 * BlockDefaults. It adds no text to generated output, and its canLeave lets execution move on
 * after every call. copy and cloneBlock both build a new instance through the private copy
 * constructor.
 */
package org.sytenia.studio.stack.block.camera;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.ArrayChoiceValue;

import school.hamster.android.stack.R;

public final class ShowHideCameraBlock extends CameraBrickBlock {
	private static final int[] labelResIds = {R.string.block_camera_show_hide_camera};

	public ShowHideCameraBlock(final Context context) {
		// Choice 0 selects the first entry of the show/hide camera choices list.
		this(context, 0);
	}

	public ShowHideCameraBlock(final Context context, final int choice) {
		super(context, labelResIds);
		addParam(new ArrayChoiceValue(BlockDefaults.getShowHideCameraChoices(context), choice));
	}

	private ShowHideCameraBlock(final ShowHideCameraBlock src) {
		super(src);
	}

	@Override
	public Block copy() {
		return cloneBlock();
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		// An empty string means this block contributes nothing to the generated text.
		return "";
	}

	@Override
	public boolean canLeave(final StackController controller) {
		// the selected choice is read but not acted on
		getOffset(0);
		// Returning true tells the owning stack that it can advance past this block at once.
		return true;
	}

	public ShowHideCameraBlock cloneBlock() {
		return new ShowHideCameraBlock(this);
	}
}
