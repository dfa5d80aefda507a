/*
 * Linear layout whose minimum width and height come from styled attributes scaled by the global
 * ScreenScaler scale. Once inflated, it rescales its own padding and its direct children. As a
 * Scalable, a scaling parent leaves its padding to it, so that padding is scaled only once.
 */
package org.sytenia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import school.hamster.android.stack.ScalableStyleables;

public class ScalableLinearLayout extends LinearLayout implements Scalable {

	public ScalableLinearLayout(Context context) {
		super(context);
		applyStyle(context, null);
	}

	public ScalableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context, attrs);
	}

	public ScalableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle(context, attrs);
	}

	public ScalableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyStyle(context, attrs);
	}

	private void applyStyle(Context context, AttributeSet attrs) {
		float scale = org.sytenia.android.widget.ScreenScaler.getScale();
		TypedArray a = context.obtainStyledAttributes(attrs, ScalableStyleables.ScalableLinearLayout);
		// A missing attribute yields 0, which stays 0 after scaling, so no minimum is imposed.
		setMinimumWidth((int) (a.getDimensionPixelSize(0, 0) * scale + 0.5f));
		setMinimumHeight((int) (a.getDimensionPixelSize(1, 0) * scale + 0.5f));
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ScreenScaler.scaleViewGroup(this);
	}
}
