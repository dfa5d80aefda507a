package org.sytenia.studio.stack.dnd;

import android.view.View;

/**
 * The one event of a DragController, reused for every drag. Coordinates are those of the drag
 * layer (screen pixels).
 */
public final class DragEvent {
    public final DragController controller;

    /** Pointer position. */
    public float x;
    public float y;
    /** Distance moved since the pointer went down. */
    public float deltaX;
    public float deltaY;
    /** Screen position of the dragged view when the drag started. */
    public float offsetX;
    public float offsetY;

    /** Where the drag started from (workspace, slot, palette, function brick). */
    public DropTarget target;
    /** The dragged block view. */
    public View view;
    /** The floating image that follows the pointer. */
    public DragView dragView;

    /**
     * Connector points of the dragged block, filled by DragSource.canStartDrag: point 0 is the top
     * connector, point 1 the bottom one (-1 when absent).
     */
    public final float[] pointsX = new float[2];
    public final float[] pointsY = new float[2];

    /** Set by a brick's drop handler: 1 above the brick, 2 below it. */
    public int insertPosition;

    DragEvent(DragController controller) {
        this.controller = controller;
    }
}
