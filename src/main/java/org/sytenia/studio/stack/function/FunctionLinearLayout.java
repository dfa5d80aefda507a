/*
 * Linear layout that enlarges its first child by the screen scale times 1.5 and sizes itself to
 * fit the enlarged child.
 */
package org.sytenia.studio.stack.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.sytenia.android.widget.ScreenScaler;

public final class FunctionLinearLayout extends LinearLayout
{
    public FunctionLinearLayout(Context context)
    {
        super(context);
    }

    public FunctionLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FunctionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public FunctionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        if (childCount > 0) {
            final float scale = ScreenScaler.getScale() * 1.5f;
            View child = getChildAt(0);
            // A top-left pivot makes the scaled child grow right and down from its origin, so it
            // stays inside the bounds set below.
            child.setPivotX(0);
            child.setPivotY(0);
            child.setScaleX(scale);
            child.setScaleY(scale);
            // The size is the child's measured size times scale, rounded to nearest. With a screen
            // scale of 1, scale is 1.5, so a 101 px wide child gives 151.5 + 0.5, truncated to
            // 152. Other children do not count toward the size.
            setMeasuredDimension((int) (child.getMeasuredWidth() * scale + 0.5f), (int) (child.getMeasuredHeight() * scale + 0.5f));
        }
    }
}
