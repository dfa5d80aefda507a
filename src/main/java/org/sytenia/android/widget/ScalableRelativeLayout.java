/*
 * After inflation, hands the whole view group to ScreenScaler.scaleViewGroup; the four
 * constructors only pass their arguments through to RelativeLayout.
 */
package org.sytenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose padding, margins and children are scaled once inflation finishes.
 */
public class ScalableRelativeLayout extends RelativeLayout implements Scalable {

	public ScalableRelativeLayout(Context context) {
		super(context);
	}

	public ScalableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScalableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ScalableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Called after super.onFinishInflate, once every inflated child is attached, so scaling
		// reaches the complete hierarchy.
		ScreenScaler.scaleViewGroup(this);
	}
}
