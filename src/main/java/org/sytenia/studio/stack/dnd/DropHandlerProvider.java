/*
 * Returns the handler for an event's position, or null to let the next provider answer.
 */
package org.sytenia.studio.stack.dnd;

public interface DropHandlerProvider {

    DropHandler getDropHandler(DragEvent event);
}
