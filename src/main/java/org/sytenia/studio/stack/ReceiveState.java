/*
 * Tracks one receive group's trigger and completion per frame, for the WhenReceiveBlocks bound to
 * it.
 */
package org.sytenia.studio.stack;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.event.WhenReceiveBlock;

final class ReceiveState {

	private boolean wasTriggered;
	private boolean triggered;
	private boolean wasDone;
	private boolean done;
	private final ArrayList blocks = new ArrayList();

	/**
	 * True when every block is ready, including when there are none. It then clears every block's
	 * received flag.
	 */
	private boolean allBlocksReady() {
		boolean ready = true;
		for (WhenReceiveBlock block : (ArrayList<WhenReceiveBlock>) blocks) {
			if (block.isReady() == false) {
				ready = false;
				break;
			}
		}
		if (ready == true) {
			for (WhenReceiveBlock block : (ArrayList<WhenReceiveBlock>) blocks) {
				block.setReceived(false);
			}
		} // if
		return ready;
	}

	void trigger() {
		triggered = true;
	}

	void addBlock(WhenReceiveBlock block) {
		if (block != null && blocks.contains(block) == false) {
			blocks.add(block);
		}
	}

	/**
	 * Moves the current frame's state into the values reported for the next frame.
	 */
	void update() {
		// Triggers made during a frame become visible only after this call and stay visible until
		// the next update.
		wasTriggered = triggered;
		triggered = false;
		wasDone = done;
		done = allBlocksReady();
	}

	void removeBlock(WhenReceiveBlock block) {
		if (block != null) {
			blocks.remove(block);
		}
	}

	boolean isTriggered() {
		return wasTriggered;
	}

	boolean isDone() {
		return wasDone;
	}

}
