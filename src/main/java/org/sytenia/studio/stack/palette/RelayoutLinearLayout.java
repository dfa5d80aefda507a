package org.sytenia.studio.stack.palette;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Vertical holder for one palette entry's block views.
 */
final class RelayoutLinearLayout extends LinearLayout {
	public RelayoutLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The forced layout happens after the normal layout of this pass.
		super.onLayout(changed, l, t, r, b);

		int count = getChildCount();

		// Every child except the first is laid out again on the next pass
		for (int i = 1; i < count; i++) {
			getChildAt(i).forceLayout();
		}
	}
}
