package org.sytenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

/**
 * A TableRow whose padding, margins and children are scaled once inflation finishes.
 */
public class ScalableTableRow extends TableRow implements Scalable {

	public ScalableTableRow(Context context) {
		super(context);
	}

	public ScalableTableRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ScreenScaler.scaleViewGroup(this);
	}
}
