/*
 * Text view whose width can only grow while its block is constant: it keeps the widest size it has
 * measured instead of shrinking as the text changes. setup chooses the mode from the block, and
 * resetWidth forgets the recorded maximum.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.sytenia.studio.stack.block.DataBlock;

public class MonitoringTextView extends TextView {
    private boolean fixedWidth;
    /**
     * Largest measured width seen so far in fixed-width mode; 0 means none recorded.
     */
    private int maxWidth;

    public MonitoringTextView(Context context) {
        super(context);
    }

    public MonitoringTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitoringTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
	public MonitoringTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    void resetWidth() {
        maxWidth = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: measured widths of 40, 60 and then 50 raise the minimum width to 40, then to
        // 60, and the 50 pass leaves it at 60.
        if (fixedWidth) {
            int width = getMeasuredWidth();
            if (width > maxWidth) {
                maxWidth = width;
                setMinWidth(width);
            }
        }
    }

    void setup(DataBlock block) {
        // Only constant blocks get the grow-only width; other blocks measure freely.
        this.fixedWidth = block.isConstant();
    }
}
