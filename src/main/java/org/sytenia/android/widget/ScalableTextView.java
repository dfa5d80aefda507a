/*
 * Text view that scales its maximum width and extra line spacing by the global ScreenScaler scale
 * at construction. It does not implement Scalable, so a scaling parent still rescales its padding,
 * text size and compound drawable padding.
 */
package org.sytenia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import school.hamster.android.stack.ScalableStyleables;

public class ScalableTextView extends TextView {

	public ScalableTextView(Context context) {
		super(context);
		applyStyle(context, null);
	}

	public ScalableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context, attrs);
	}

	public ScalableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle(context, attrs);
	}

	public ScalableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyStyle(context, attrs);
	}

	private void applyStyle(Context context, AttributeSet attrs) {
		float scale = ScreenScaler.getScale();
		TypedArray a = context.obtainStyledAttributes(attrs, ScalableStyleables.ScalableTextView);
		// A result of -1 means no maximum width was given, and the default is kept.
		int maxWidth = a.getDimensionPixelSize(0, -1);
		if(maxWidth >= 0) {
			setMaxWidth((int) (maxWidth * scale + 0.5f));
		}
		// The extra spacing in pixels is scaled, but the multiplier, which defaults to 1, is not.
		setLineSpacing(a.getDimensionPixelSize(
				1, 0) * scale,
				a.getFloat(
				2, 1f));
		a.recycle();
	}
}
