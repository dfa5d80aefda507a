/*
 * Graph model built on the SensorChartGroups singleton; release resets it so the groups are
 * rebuilt.
 */
package org.sytenia.studio.stack.graph;

public final class SensorGraphSource extends GraphModel {

    public SensorGraphSource() {
        super(SensorChartGroups.getInstance());
    }

    @Override
    public void release() {
        SensorChartGroups.reset();
    }
}
