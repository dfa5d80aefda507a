/*
 * Brick block that triggers the message named by its single drop-down parameter and moves on
 * without waiting. onEnter caches the controller's ReceiveStateManager, canLeave fires the
 * message, and invalidate resets the parameter.
 */
package org.sytenia.studio.stack.block.event;

import android.content.Context;

import org.sytenia.studio.stack.ReceiveStateManager;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class BroadcastBlock extends BasicBrickBlock {
	private static final int[] resourceIds = new int[] { R.string.block_broadcast };
	private ReceiveStateManager messages;

	public BroadcastBlock(Context context) {
		this(context, 0);
	}

	public BroadcastBlock(Context context, int initial) {
		super(context, 1, resourceIds);
		addParam(new DataChoiceVariable(MessageDropDownLabelProvider.getInstance(), initial, MessageDropDownMenu.getInstance()));
	}

	private BroadcastBlock(BroadcastBlock source) {
		super(source);
	}

	public BroadcastBlock copy() {
		return new BroadcastBlock(this);
	}

	public Block duplicate() {
		return copy();
	}

	@Override
	public String formatText(SyntaxGenerator format) {
		String value = getTextAt(0, format);
		// Template 104 takes the parameter text as its one argument.
		return format.format(104, value);
	}

	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		messages = controller.getStateMachine();
	}

	@Override
	public boolean canLeave(StackController controller) {
		// The message is triggered on every call and the block always allows leaving, so it never
		// holds the stack; with no state machine, nothing is sent.
		if (messages != null) {
			String value = getParamText(0);
			messages.trigger(value);
		}
		return true;
	}

	@Override
	public void invalidate() {
		resetParam(0);
	}
}
