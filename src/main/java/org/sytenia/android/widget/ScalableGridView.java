/*
 * Grid view that reads its spacing and column width from styled attributes, scales them by the
 * global ScreenScaler scale, and then rescales its own padding and its children once inflated. The
 * scale is read at construction, so ScreenScaler.init must already have run, or every scaled value
 * is 0. Because it is Scalable, a scaling parent leaves its padding alone.
 */
package org.sytenia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import school.hamster.android.stack.ScalableStyleables;

public class ScalableGridView extends GridView implements Scalable {

	private int horizontalSpacing;
	private int verticalSpacing;

	public ScalableGridView(Context context) {
		super(context);
		applyStyle(context, null);
	}

	public ScalableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context, attrs);
	}

	public ScalableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle(context, attrs);
	}

	public ScalableGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyStyle(context, attrs);
	}

	private void applyStyle(Context context, AttributeSet attrs) {
		float scale = org.sytenia.android.widget.ScreenScaler.getScale();
		TypedArray a = context.obtainStyledAttributes(attrs, ScalableStyleables.ScalableGridView);
		// Values are rounded half up: an offset of 10 at scale 1.5 gives 10*1.5+0.5 = 15.5, which
		// truncates to 15.
		horizontalSpacing = (int) (a.getDimensionPixelOffset(
				0, 0) * scale + 0.5f);
		setHorizontalSpacing(horizontalSpacing);
		verticalSpacing = (int) (a.getDimensionPixelOffset(
				1, 0) * scale + 0.5f);
		setVerticalSpacing(verticalSpacing);
		// A result of -1 means no column width was given, so the default is kept; 0 or more is
		// scaled.
		int columnWidth = a.getDimensionPixelOffset(
				2, -1);
		if(columnWidth >= 0) {
			setColumnWidth((int) (columnWidth * scale + 0.5f));
		}
		a.recycle();
	}

	public int getCustomRequestedHorizontalSpacing() {
		return horizontalSpacing;
	}

	public int getCustomRequestedVerticalSpacing() {
		return verticalSpacing;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		org.sytenia.android.widget.ScreenScaler.scaleViewGroup(this);
	}
}
