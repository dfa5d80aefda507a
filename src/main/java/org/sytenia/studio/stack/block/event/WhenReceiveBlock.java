/*
 * Event block that starts its stack when the message picked in its drop-down is triggered. onEnter
 * clears the received flag and binds this block to that message in the controller's
 * ReceiveStateManager. canLeave rebinds and polls for the trigger, while setReceived lets other
 * code mark delivery for isReady.
 */
package org.sytenia.studio.stack.block.event;

import android.content.Context;

import org.sytenia.studio.stack.ReceiveStateManager;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class WhenReceiveBlock extends WhenEventBlock {
	private static final int[] resourceIds = new int[] { R.string.block_when_received1, R.string.block_when_received2 };
	private ReceiveStateManager messages;
	private boolean received;

	public WhenReceiveBlock(Context context) {
		this(context, 0);
	}

	public WhenReceiveBlock(Context context, int initial) {
		super(context, resourceIds);
		addParam(new DataChoiceVariable(MessageDropDownLabelProvider.getInstance(), initial, MessageDropDownMenu.getInstance()));
	}

	private WhenReceiveBlock(WhenReceiveBlock source) {
		super(source);
	}

	public boolean isReady() {
		// A block outside any stack counts as ready; inside a stack it waits for
		// setReceived(true).
		return getStack() == null ? true : received;
	}

	public WhenReceiveBlock copy() {
		return new WhenReceiveBlock(this);
	}

	public Block duplicate() {
		return copy();
	}

	@Override
	public String formatText(SyntaxGenerator format) {
		String value = getTextAt(0, format);
		return format.format(103, value);
	}

	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		received = false;
		messages = controller.getStateMachine();
		if (messages != null) {
			String value = getParamText(0);
			messages.bindBlock(value, this);
		}
	}

	@Override
	public void setViewAt(BlockView view, int position) {
		super.setViewAt(view, position);
		// Only position 0 refreshes the labels, and it does so after the base class has stored the
		// view.
		if (position == 0)
			refreshLabels(view);
	}

	@Override
	public int getLabelIndex(boolean compact) {
		// The label choice depends on the first parameter's text, through getTopicParticleParam.
		return getTopicParticleParam(0, compact);
	}

	@Override
	public boolean canLeave(StackController controller) {
		boolean done = false;
		// Unlike BroadcastBlock, this block never lets the stack continue when there is no state
		// machine.
		if (messages != null) {
			String value = getParamText(0);
			// The parameter text is read again on each poll, so the binding always matches the
			// message currently chosen.
			messages.bindBlock(value, this);
			done = messages.isTriggered(value);
		}
		return done;
	}

	public void setReceived(boolean received) {
		this.received = received;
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
