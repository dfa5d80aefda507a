/*
 * Horizontal scroll view fixed at 30% of the screen width that scales its first child by
 * ScreenScaler's zoom from the child's top-left corner. It then sets its own size from the scaled
 * child. When there is no child, only the fixed width measure applies.
 */
package org.sytenia.studio.stack.palette;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.sytenia.android.widget.ScalableHorizontalScrollView;
import org.sytenia.android.widget.ScreenScaler;

public final class PaletteHorizontalScrollView extends ScalableHorizontalScrollView {
	public PaletteHorizontalScrollView(Context context) {
		super(context);
	}

	public PaletteHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PaletteHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PaletteHorizontalScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) ((float) ScreenScaler.getScreenWidth() * 0.3f + 0.5f);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);

		if (getChildCount() > 0) {
			float zoomScale = ScreenScaler.getZoomScale();

			View view = getChildAt(0);
			// Pivot at the top-left corner, so the scaled child grows right and down and stays
			// aligned to the scroll origin.
			view.setPivotX(0.0f);
			view.setPivotY(0.0f);
			view.setScaleX(zoomScale);
			view.setScaleY(zoomScale);

			int childWidth = view.getMeasuredWidth();
			int childHeight = view.getMeasuredHeight();
			int scaledWidth = childWidth;
			int scaledHeight = childHeight;

			// The child is measured again at its enlarged size only when zooming in; at a zoom of
			// 1 or less it keeps its natural size.
			if (zoomScale > 1.0f) {
				// A 200 x 100 child at zoom 1.5 gives 300.5 and 150.5, cut to 300 x 150.
				scaledWidth = (int) ((float) childWidth * zoomScale + 0.5f);
				scaledHeight = (int) ((float) childHeight * zoomScale + 0.5f);
			}

			view.measure(MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY));

			// Sizes below are based on the child's size before it was re-measured
			int measuredHeight = (int) (getPaddingTop() + getPaddingBottom() + ((float) childHeight * zoomScale + 0.5f));
			int measuredWidth;

			if (zoomScale < 1.0f) {
				int padding = getPaddingLeft();
				// When zoomed out, a child that fits inside the width measures as left padding
				// plus the unscaled child width: width 300, padding 10, a 400 px child at 0.5
				// gives 10 + 200 < 300, so 410. An 800 px child gives 410 >= 300, so the width is
				// 300 + 400 = 700.
				if (((float) padding + (float) childWidth * zoomScale < (float) width)) {
					measuredWidth = padding + childWidth;
				} else {
					measuredWidth = width + (int) ((float) childWidth * (1.0f - zoomScale) + 0.5f);
				}
			} else {
				// At a zoom of 1 or more the view stays exactly at the fixed width and the child
				// scrolls inside it.
				measuredWidth = width;
			}

			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}
}
