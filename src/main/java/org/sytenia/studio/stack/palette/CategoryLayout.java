/*
 * A linear layout whose width is always forced to 30% of the screen width, rounded to the nearest
 * pixel. The parent's width spec is ignored and the height spec passes through unchanged.
 */
package org.sytenia.studio.stack.palette;

import android.content.Context;
import android.util.AttributeSet;

import org.sytenia.android.widget.ScalableLinearLayout;
import org.sytenia.android.widget.ScreenScaler;

public final class CategoryLayout extends ScalableLinearLayout {
	public CategoryLayout(Context context) {
		super(context);
	}

	public CategoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CategoryLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// On an 800 px wide screen the width is 240 + 0.5 = 240.5, cut to 240.
		super.onMeasure(MeasureSpec.makeMeasureSpec((int) ((float) ScreenScaler.getScreenWidth() * 0.3f + 0.5f), MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
