/*
 * Holds one chart's title resource, its series and its axis values. Setters return this so a group
 * can be built in one chained expression. Axis labels are derived lazily from the axis values and
 * then cached.
 */
package org.sytenia.studio.stack.graph;

import java.util.ArrayList;

import org.sytenia.studio.stack.util.HexUtil;

final class ChartGroup {

    private final ArrayList series;
    private float[] axisValues;
    private String[] axisLabels;
    private int titleResId;

    ChartGroup() {
        this.series = new ArrayList();
    }

    int getTitleResId() {
        return this.titleResId;
    }

    ChartGroup setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    /**
     * Series keep the order in which they are added.
     */
    ChartGroup addSeries(GraphSeries series) {
        this.series.add(series);
        return this;
    }

    /**
     * Sets chart axis values. Axis labels are automatically created from the axis values.
     *
     * @param axisValues chart axis values
     */
    ChartGroup setAxisValues(float[] axisValues) {
        this.axisValues = axisValues;
        return this;
    }

    float[] getAxisValues() {
        return this.axisValues;
    }

    String[] getAxisLabels() {
        // Labels are built once, on the first call that finds axis values set. A later
        // setAxisValues leaves the cached labels as they were, and the result is null while no
        // axis values exist.
        if (this.axisLabels == null) {
            final float[] axisValues = this.axisValues;
            if (axisValues != null) {
                final String[] axisLabels = new String[axisValues.length];
                this.axisLabels = axisLabels;
                for (int i = 0; i < axisValues.length; i++) {
                    axisLabels[i] = HexUtil.floatToString(axisValues[i]);
                }
            }
        }
        return this.axisLabels;
    }

    ArrayList getSeries() {
        // Returns the internal list itself, so changes made through it change this group.
        return this.series;
    }
}
