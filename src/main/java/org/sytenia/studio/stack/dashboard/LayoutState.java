/*
 * Holds an optional 2D int array of layout values and sends start and stop notifications (codes
 * 100 and 101) through ListenerHolder. restore only sends the stop notification and leaves the
 * values as they are.
 */
package org.sytenia.studio.stack.dashboard;

import org.sytenia.studio.stack.ListenerHolder;

public final class LayoutState {

    private int[][] columns;

    public void setValues(int[][] value) {
        columns = value;
    }

    public int[][] getValues() {
        return columns;
    }

    public void clearValues() {
        columns = null;
    }

    public void restore() {
        sendStop();
    }

    public void sendStart() {
        ListenerHolder.notifyListener(100);
    }

    public void sendStop() {
        ListenerHolder.notifyListener(101);
    }
}
