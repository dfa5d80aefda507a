/*
 * Keeps BlockPalette's scrolling flag true while the palette list is moving, by touch or by fling,
 * and false once the list reports it is idle.
 */
package org.sytenia.studio.stack.palette;

import android.widget.AbsListView;

class BlockPaletteScrollListener implements AbsListView.OnScrollListener {
	final BlockPalette palette;

	BlockPaletteScrollListener(BlockPalette palette) {
		this.palette = palette;
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i1, int i2) {
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		palette.scrolling = (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
