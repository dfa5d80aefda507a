/*
 * Places a dropdown popup next to an anchor view or a screen point, keeps it inside the screen,
 * and picks a background that matches whether it opens below or above. Each show method measures
 * the content first, then reads the screen size and the scaled units from the popup base. It then
 * computes x and y, sets the background and calls showAt. The inflated container is kept so
 * subclasses can fill it with rows before showing. showAnchored reads the container's layout
 * params, so the content view must already be created when it is called.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

public abstract class BlockDropdownPopup extends PopupBase {
	private LinearLayout container;

	protected BlockDropdownPopup(Context context, int orientation, int gravity) {
		super(context, orientation, gravity);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
		final View content = inflater.inflate(R.layout.block_dropdown_popup, parent, false);
		container = (LinearLayout) content.findViewById(R.id.container);
		setCornerUnit(3.0F);
		return content;
	}

	public void showAtPosition(View anchor, int x) {
		if (anchor == null) {
			return;
		}
		measureContent();
		int screenWidth = ScreenScaler.getScreenWidth();
		int screenHeight = ScreenScaler.getScreenHeight();
		int width = getContentWidth();
		int height = getContentHeight();
		float scale = getScale();
		int margin = toMarginPx(scale);
		int padding = toPaddingPx(scale);
		int paddingBottom = getPaddingRight();
		int y;
		Rect rect = getAnchorRect(anchor);
		// Shifts the popup left so its right edge meets the screen edge, but never past 0; for
		// example, x 900 and width 300 on a 1080 screen give 780.
		if (x + width > screenWidth) {
			x = screenWidth - width;
			if (x < 0) {
				x = 0;
			}
		}
		int offsetTop = rect.top + margin;
		int offsetBottom = screenHeight - rect.bottom + padding;
		// The popup goes below the anchor when it fits there. Otherwise it goes above only if
		// there is more room above and the content, less the getPaddingRight amount, fits, using
		// the background without a bottom shadow. If neither holds, it is pinned to the screen
		// bottom and clamped at 0.
		if (height <= offsetBottom) {
			y = rect.bottom - padding;
			setBackgroundRes(R.drawable.bg_dropdown_shadow);
		} else if (offsetTop > offsetBottom && height - paddingBottom <= offsetTop) {
			y = offsetTop - height + paddingBottom;
			setBackgroundRes(R.drawable.bg_dropdown_shadow_no_bottom);
		} else {
			y = screenHeight - height;
			if (y < 0) {
				y = 0;
			}
			setBackgroundRes(R.drawable.bg_dropdown_shadow);
		}
		showAt(anchor, x, y);
	}

	public void showAnchored(View anchor) {
		if (anchor == null) {
			return;
		}
		// Resets the container to wrap content before measuring, so a width widened by an earlier
		// call is not carried into this measurement.
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		measureContent();
		int screenWidth = ScreenScaler.getScreenWidth();
		int screenHeight = ScreenScaler.getScreenHeight();
		int width = getContentWidth();
		int height = getContentHeight();
		float scale = getScale();
		int orientation = toWidthPx(scale);
		int heightPadding = toHeightPx(scale);
		int margin = toMarginPx(scale);
		int padding = toPaddingPx(scale);
		int paddingBottom = getPaddingRight();
		int corner = getCornerPx();
		int x;
		int y;
		int offsetTop;
		int offsetBottom;
		Rect rect = getAnchorRect(anchor);
		if (rect.left + orientation + width > screenWidth) {
			x = screenWidth - width;
			if (x < 0) {
				x = 0;
			}
		} else {
			x = rect.left + orientation;
			// When the anchor is wider than the popup plus its side offsets, the popup is
			// stretched to the anchor. The container gets the available width less two corners,
			// and the popup gets a matching minimum width.
			if (width - paddingBottom + orientation + heightPadding < rect.width()) {
				int availableWidth = rect.width() - orientation - heightPadding;
				params.width = availableWidth - (corner * 2);
				setMinWidth(availableWidth + paddingBottom);
			}
		}
		offsetTop = rect.top + margin;
		offsetBottom = screenHeight - rect.bottom + padding;
		if (height <= offsetBottom) {
			y = rect.bottom - padding;
			setBackgroundRes(R.drawable.bg_dropdown_shadow);
		} else if (offsetTop > offsetBottom && height - paddingBottom <= offsetTop) {
			y = offsetTop - height + paddingBottom;
			setBackgroundRes(R.drawable.bg_dropdown_shadow_no_bottom);
		} else {
			y = screenHeight - height;
			if (y < 0) {
				y = 0;
			}
			setBackgroundRes(R.drawable.bg_dropdown_shadow);
		}
		showAt(anchor, x, y);
	}

	/**
	 * Here y is a raw screen point rather than an anchor edge. The popup opens downward from it,
	 * flips to end at it when space below is short and there is more room above, and otherwise is
	 * pinned to the screen bottom.
	 */
	public void showAt2(View anchor, int x, int y) {
		if (anchor == null) {
			return;
		}
		measureContent();
		int screenWidth = ScreenScaler.getScreenWidth();
		int screenHeight = ScreenScaler.getScreenHeight();
		int width = getContentWidth();
		int height = getContentHeight();
		int padding = getPaddingRight();
		if (x + width > screenWidth) {
			x = screenWidth - width;
			if (x < 0) {
				x = 0;
			}
		}
		int offsetBottom = screenHeight - y;
		if (height > offsetBottom) {
			int offsetTop = y;
			if (offsetTop > offsetBottom && height - padding <= offsetTop) {
				// For example, with y 1500, height 600, padding 20 and a 1920 screen, only 420 px
				// remain below, so y becomes 1500 - 580 = 920.
				y -= height - padding;
			} else {
				y = screenHeight - height;
				if (y < 0) {
					y = 0;
				}
			}
		}
		setBackgroundRes(R.drawable.bg_dropdown_shadow);
		showAt(anchor, x, y);
	}

	protected LinearLayout getContainer() {
		return container;
	}
}
