/*
 * A view a drag can start from: checked, prepared, turned into a bitmap, then cleaned up.
 */
package org.sytenia.studio.stack.dnd;

import android.graphics.Bitmap;

public interface DragSource {

    boolean canStartDrag(DragEvent event);
    void prepareDrag();
    Bitmap getDragBitmap();
    void cleanupDrag();
}
