/*
 * Long-click listener that passes the click on to another listener with the block view, not the
 * pressed label, as the view, and returns that listener's result unchanged.
 */
package org.sytenia.studio.stack.view;

import android.view.View;

class LongClickForwarder implements View.OnLongClickListener {
	private final BlockView blockView;
	private final View.OnLongClickListener listener;
	final LabeledBlockView owner;

	LongClickForwarder(final LabeledBlockView owner, final View.OnLongClickListener listener, final BlockView blockView) {
		this.owner = owner;
		this.listener = listener;
		this.blockView = blockView;
	}

	@Override
	public boolean onLongClick(final View view) {
		return this.listener.onLongClick(this.blockView);
	}
}
