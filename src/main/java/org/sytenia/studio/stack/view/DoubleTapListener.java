/*
 * Turns a double tap on a BlockView into its block menu, converting the event's view-local point
 * to screen coordinates by adding the view's screen location from ScreenScaler. Returning true
 * marks the double tap as handled.
 */
package org.sytenia.studio.stack.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.sytenia.android.widget.ScreenScaler;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
    final BlockView blockView;

    DoubleTapListener(BlockView blockView)
    {
        super();
        this.blockView = blockView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent)
    {
        BlockView host = blockView;
        int location[] = ScreenScaler.getLocationOnScreen(host);
        host.showBlockMenu(motionEvent.getX() + (float)location[0], motionEvent.getY() + (float)location[1]);
        return true;
    }
}
