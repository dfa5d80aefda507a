package org.sytenia.studio.stack.graph;

/**
 * What GraphView draws for one series: a copy of the 100-slot ring and its legend texts.
 */
public final class ChartSeries {

    private String name;
    private int color;
    private final float[] values = new float[100];
    private float lastValue;
    private String valueText;
    private String minText;
    private String maxText;

    /**
     * Copies one sample ring. In SampleBuffer, minValue holds the newest stored value, maxValue
     * the smallest and lastValue the largest.
     */
    void set(String name, GraphSeries series, SampleBuffer channel) {
        this.name = name;
        this.color = series.getColor();
        System.arraycopy(channel.samples, 0, this.values, 0, this.values.length);
        this.lastValue = channel.minValue;
        this.valueText = series.format(channel.minValue);
        this.minText = series.format(channel.maxValue);
        this.maxText = series.format(channel.lastValue);
    }

    public String getName() {
        return this.name;
    }

    public int getColor() {
        return this.color;
    }

    public float[] getValues() {
        return this.values;
    }

    public float getLastValue() {
        return this.lastValue;
    }

    public String getValueText() {
        return this.valueText;
    }

    public String getMinText() {
        return this.minText;
    }

    public String getMaxText() {
        return this.maxText;
    }
}
