/*
 * Gets enter, over, exit, cancel and drop calls while a drag passes over it; acceptDrop decides
 * whether onDrop runs.
 */
package org.sytenia.studio.stack.dnd;

public interface DropHandler {

    boolean acceptDrop(DragEvent event);
    void onDrop(DragEvent event);
    void onDragOver(DragEvent event);
    void onDragEnter(DragEvent event);
    void onDragExit(DragEvent event);
    void onDragCancel(DragEvent event);
}
