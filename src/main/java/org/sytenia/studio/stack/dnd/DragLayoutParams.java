/*
 * Layout parameters that DragView creates at zero size and then sizes to its bitmap.
 */
package org.sytenia.studio.stack.dnd;

import android.widget.RelativeLayout;

public class DragLayoutParams extends RelativeLayout.LayoutParams {

    public DragLayoutParams(int width, int height) {
        super(width, height);
    }
}
