package org.sytenia.studio.stack.graph;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * One plotted line of a ChartGroup. The channel is the GraphModel sample index the robot item
 * fills through addSample, which need not follow listing order.
 */
final class GraphSeries {

    private final int channel;
    private final int nameResId;
    private final int color;
    /**
     * Fraction digits kept in the legend texts: 4 for robot readings, 5 for the phone's
     * acceleration and gyro values.
     */
    private final NumberFormat format;

    GraphSeries(int channel, int nameResId, int digits, int color) {
        this.channel = channel;
        this.nameResId = nameResId;
        this.color = color;
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        format.setMaximumFractionDigits(digits);
        format.setGroupingUsed(false);
        this.format = format;
    }

    int getChannel() {
        return this.channel;
    }

    int getNameResId() {
        return this.nameResId;
    }

    int getColor() {
        return this.color;
    }

    String format(float value) {
        return this.format.format(value);
    }
}
