/*
 * Graph model built on the BoardSensorGroups singleton; release resets that singleton.
 */
package org.sytenia.studio.stack.graph;

public final class BoardGraphSource extends GraphModel {

    public BoardGraphSource() {
        super(BoardSensorGroups.getInstance());
    }

    @Override
    public void release() {
        BoardSensorGroups.reset();
    }
}
