/*
 * Forwards a long click to a wrapped listener, handing it the stored block view instead of the
 * view that was pressed, so the block reacts as if it had been long-pressed itself.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

class ActionLongClickListener implements View.OnLongClickListener {
	final ActionView actionView;
	private final View.OnLongClickListener listener;
	private final BlockView block;

	ActionLongClickListener(ActionView actionView, View.OnLongClickListener listener, BlockView block) {
		this.actionView = actionView;
		this.listener = listener;
		this.block = block;
	}

	@Override
	public boolean onLongClick(View view) {
		return listener.onLongClick(block);
	}
}
