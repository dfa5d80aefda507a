/*
 * Container view that a DragView adds itself to while a drag is shown. It only forwards its four
 * constructors to ScalableRelativeLayout and adds no behavior of its own. DragView sizes itself
 * inside it with DragLayoutParams and positions itself by translation.
 */
package org.sytenia.studio.stack.dnd;

import android.content.Context;
import android.util.AttributeSet;

import org.sytenia.android.widget.ScalableRelativeLayout;

public class DragSpace extends ScalableRelativeLayout {

    public DragSpace(Context context) {
        super(context);
    }

    public DragSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSpace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DragSpace(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
