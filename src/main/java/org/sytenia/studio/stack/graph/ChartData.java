package org.sytenia.studio.stack.graph;

/**
 * One frame of GraphView: the axis of one chart group and its series. The instance is handed back
 * to the DrawingDataProvider on every frame and refilled in place.
 */
public final class ChartData {

    private float[] axisValues;
    private String[] axisLabels;
    private int sampleCount;
    private int sampleOffset;
    private ChartSeries[] series = new ChartSeries[0];
    private int seriesCount;

    /**
     * Null axis values make GraphView skip the frame, as when no graph is shown.
     */
    void setAxis(float[] axisValues, String[] axisLabels) {
        this.axisValues = axisValues;
        this.axisLabels = axisLabels;
    }

    void setSamples(int sampleCount, int sampleOffset) {
        this.sampleCount = sampleCount;
        this.sampleOffset = sampleOffset;
    }

    /**
     * Grows the series array as needed and returns it; entries past count keep old contents.
     */
    ChartSeries[] setSeriesCount(int count) {
        if (this.series.length < count) {
            ChartSeries[] series = new ChartSeries[count];
            System.arraycopy(this.series, 0, series, 0, this.series.length);
            for (int i = this.series.length; i < count; i++) {
                series[i] = new ChartSeries();
            }
            this.series = series;
        }
        this.seriesCount = count;
        return this.series;
    }

    public float[] getAxisValues() {
        return this.axisValues;
    }

    public String[] getAxisLabels() {
        return this.axisLabels;
    }

    public int getSampleCount() {
        return this.sampleCount;
    }

    /**
     * The ring slot of the oldest sample once the ring is full.
     */
    public int getSampleOffset() {
        return this.sampleOffset;
    }

    public ChartSeries[] getSeries() {
        return this.series;
    }

    public int getSeriesCount() {
        return this.seriesCount;
    }
}
