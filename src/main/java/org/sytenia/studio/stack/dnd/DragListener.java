/*
 * Receives the controller's shared drag event at drag start, on each move and at end.
 */
package org.sytenia.studio.stack.dnd;

public interface DragListener {

    void onDragStart(DragEvent event);
    void onDragMove(DragEvent event);
    void onDragEnd(DragEvent event);
}
