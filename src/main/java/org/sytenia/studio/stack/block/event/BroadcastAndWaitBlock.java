/*
 * Brick block that broadcasts the message chosen in its single drop-down parameter and then holds
 * the stack until that message is done. onEnter fetches the controller's ReceiveStateManager, and
 * canLeave is polled first to trigger the message and then to wait. cleanup clears the sent flag
 * for the next run.
 */
package org.sytenia.studio.stack.block.event;

import android.content.Context;

import org.sytenia.studio.stack.ReceiveStateManager;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.HatBlock;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

public final class BroadcastAndWaitBlock extends BasicBrickBlock {
	private static final int[] resourceIds = new int[] { R.string.block_broadcast_and_wait };
	private ReceiveStateManager messages;
	/**
	 * True once this run has triggered its message; cleared in cleanup.
	 */
	private boolean sent;

	public BroadcastAndWaitBlock(Context context) {
		this(context, 0);
	}

	public BroadcastAndWaitBlock(Context context, int initial) {
		super(context, 1, resourceIds);
		addParam(new DataChoiceVariable(MessageDropDownLabelProvider.getInstance(), initial, MessageDropDownMenu.getInstance()));
	}

	private BroadcastAndWaitBlock(BroadcastAndWaitBlock source) {
		super(source);
	}

	public BroadcastAndWaitBlock copy() {
		return new BroadcastAndWaitBlock(this);
	}

	public Block duplicate() {
		return copy();
	}

	@Override
	public String formatText(SyntaxGenerator format) {
		String value = getTextAt(0, format);
		Stack stack = getStack();
		String spaces = "";
		if (stack != null && stack.getBlockAt(0) instanceof HatBlock)
			spaces = "       ";
		return format.format(105, value, spaces);
	}

	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		messages = controller.getStateMachine();
	}

	@Override
	public boolean canLeave(StackController controller) {
		boolean done = false;
		if (messages != null) {
			String value = getParamText(0);
			// The first poll triggers the message and returns false; later polls return true only
			// once isDone reports the message finished.
			if (!sent) {
				sent = true;
				messages.trigger(value);
			} else {
				done = messages.isDone(value);
			}
		} else {
			// Without a state machine there is nothing to wait for, so the block ends at once.
			done = true;
		}
		return done;
	}

	@Override
	public void cleanup(StackController controller) {
		super.cleanup(controller);
		sent = false;
	}

	@Override
	public void invalidate() {
		resetParam(0);
	}

	@Override
	public boolean isContainer() {
		return true;
	}
}
