/*
 * Told when the drag first moves, and at drop whether a handler accepted it.
 */
package org.sytenia.studio.stack.dnd;

public interface DropTarget {

    void onDrop(DragEvent event, boolean accepted);
    void onFirstMove(DragEvent event);
}
