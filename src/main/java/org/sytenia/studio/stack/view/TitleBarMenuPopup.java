/*
 * Menu popup that drops down from a title bar anchor. Subclasses fill the container, then
 * showAnchored measures it and places it below the anchor. It widens the popup to the anchor's
 * width when the anchor is wider. Instead of flipping upward like the block dropdowns, it limits
 * the height to the space left below. The container is reset to wrap content on each call so that
 * an earlier widening is not measured.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.sytenia.android.widget.ScalableLinearLayout;
import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

public abstract class TitleBarMenuPopup extends PopupBase {
	private LinearLayout container;

	protected TitleBarMenuPopup(Context context) {
		this(context, -1);
	}

	protected TitleBarMenuPopup(Context context, int width) {
		super(context, 0, width);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
		final View content = inflater.inflate(R.layout.titlebar_menu_popup, parent, false);
		container = (ScalableLinearLayout) content.findViewById(R.id.container);
		setCornerUnit(3.0F);
		return content;
	}

	protected LinearLayout getContainer() {
		return container;
	}

	public void showAnchored(View anchor) {
		if (anchor == null) {
			return;
		}
		ViewGroup.LayoutParams params = this.container.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		measureContent();
		int screenWidth = ScreenScaler.getScreenWidth();
		int screenHeight = ScreenScaler.getScreenHeight();
		int width = getContentWidth();
		int height = getContentHeight();
		float scale = getScale();
		int orientation = toWidthPx(scale);
		int heightPadding = toHeightPx(scale);
		int padding = toPaddingPx(scale);
		int paddingBottom = getPaddingRight();
		int corner = getCornerPx();
		int x;
		int y;
		int availableHeight;
		Rect rect = getAnchorRect(anchor);
		// If the popup would run past the right edge, it is pushed left to fit, clamped at 0, and
		// not widened. For example, anchor left 900, offset 20 and width 300 on a 1080 screen give
		// x 780.
		if (rect.left + orientation + width > screenWidth) {
			x = screenWidth - width;
			if (x < 0) {
				x = 0;
			}
		} else {
			x = rect.left + orientation;
			if (width - paddingBottom + orientation + heightPadding < rect.width()) {
				int availableWidth = rect.width() - orientation - heightPadding;
				params.width = availableWidth - (corner * 2);
				setMinWidth(availableWidth + paddingBottom);
			}
		}
		y = rect.bottom - padding;
		availableHeight = screenHeight - y;
		// For example, y 1700 on a 1920 screen leaves 220 px, so taller content gets a maximum
		// height of 220.
		if (height > availableHeight) {
			setMaxHeight(availableHeight);
		}
		setBackgroundRes(R.drawable.bg_dropdown_shadow);
		showAt(anchor, x, y);
	}
}
