package org.sytenia.studio.stack.graph;

/**
 * Supplies GraphView with each frame's data. The given ChartData may be refilled and returned.
 */
public interface DrawingDataProvider {
    ChartData getDrawingData(ChartData data);
}
