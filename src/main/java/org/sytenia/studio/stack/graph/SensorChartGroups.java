/*
 * Lazily builds one shared set of four sensor chart groups: floor, button and color number,
 * acceleration, and signal strength with temperature. Each group has an axis scale and the series
 * drawn on it. reset drops the instance, so the next getInstance call builds new groups and series
 * objects.
 */
package org.sytenia.studio.stack.graph;

import school.hamster.android.stack.R;

final class SensorChartGroups extends ChartGroupBase {

    private static SensorChartGroups instance;

    /**
     * Creates the groups on first use and returns the same object until reset is called.
     */
    static SensorChartGroups getInstance() {
        if (instance == null) {
            instance = new SensorChartGroups();
        }
        return instance;
    }

    /**
     * Only clears the reference. Anyone still holding the old instance keeps using it.
     */
    static void reset() {
        instance = null;
    }

    private SensorChartGroups() {
        // Each group's axis values are in ascending order. The acceleration axis runs from -32768
        // to 32768 in steps of 16384.
        super(new ChartGroup[] {
                /*
                 * Series in the same group share one axis and are shown in the same graph.
                 */
                new ChartGroup().setTitleResId(R.string.graph_floor).setAxisValues(new float[] { 0.0f, 50.0f, 100.0f, 150.0f }).addSeries(new GraphSeries(1, R.string.item_floor_sensor, 4, 0xff7b1fa2)),
                new ChartGroup().setTitleResId(R.string.graph_button_color_number).setAxisValues(new float[] { -3.0f, 0.0f, 3.0f, 6.0f, 9.0f }).addSeries(new GraphSeries(6, R.string.item_button, 4, 0xffd32f2f)).addSeries(new GraphSeries(7, R.string.item_color_number, 4, 0xff303f9f)),
                new ChartGroup().setTitleResId(R.string.graph_acceleration).setAxisValues(new float[] { -32768, -16384, 0, 16384, 32768 }).addSeries(new GraphSeries(2, R.string.item_acceleration_x, 4, 0xffd32f2f)).addSeries(new GraphSeries(3, R.string.item_acceleration_y, 4, 0xff0097a7)).addSeries(new GraphSeries(4, R.string.item_acceleration_z, 4, 0xff303f9f)),
                new ChartGroup().setTitleResId(R.string.graph_signal_strength_temperature).setAxisValues(new float[] { -100.0f, -50.0f, 0.0f, 50.0f, 100.0f }).addSeries(new GraphSeries(0, R.string.item_signal_strength, 4, 0xffe64a19)).addSeries(new GraphSeries(5, R.string.item_temperature, 4, 0xff512da8)),
        });
    }
}
