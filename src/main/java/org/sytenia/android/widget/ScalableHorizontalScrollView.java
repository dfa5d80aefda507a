/*
 * After inflation, hands the whole view group to ScreenScaler.scaleViewGroup; the four
 * constructors only pass their arguments through to HorizontalScrollView.
 */
package org.sytenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView whose padding, margins and children are scaled once inflation finishes.
 */
public class ScalableHorizontalScrollView extends HorizontalScrollView implements Scalable {

	public ScalableHorizontalScrollView(Context context) {
		super(context);
	}

	public ScalableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScalableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ScalableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super.onFinishInflate, when all inflated children have been added, so scaling
		// reaches them too.
		ScreenScaler.scaleViewGroup(this);
	}
}
