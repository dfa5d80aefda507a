package org.sytenia.studio.stack.graph;

import school.hamster.android.stack.R;

/**
 * Lazy singleton of the Albert board robot's chart groups. reset() discards it so the next
 * getInstance builds fresh groups. Neither method is synchronized.
 */
final class BoardSensorGroups extends ChartGroupBase {

    private static BoardSensorGroups instance;

    static BoardSensorGroups getInstance() {
        if (instance == null) {
            instance = new BoardSensorGroups();
        }
        return instance;
    }

    static void reset() {
        instance = null;
    }

    /**
     * The channels follow AlbertSchoolHardware.onReset: 0 signal strength, 1 and 2 left and right
     * proximity, 3 to 5 acceleration, 6 and 7 board position, 8 orientation, 9 light, 10
     * temperature, 11 battery, 12 and 13 front and back OID. Every channel needs a series, since
     * GraphModel keeps one buffer per series.
     */
    private BoardSensorGroups() {
        super(new ChartGroup[] {
                new ChartGroup().setTitleResId(R.string.graph_proximity).setAxisValues(new float[] { 0, 50, 100, 150, 200, 250 }).addSeries(new GraphSeries(1, R.string.item_left_proximity, 4, 0xffd32f2f)).addSeries(new GraphSeries(2, R.string.item_right_proximity, 4, 0xff303f9f)),
                new ChartGroup().setTitleResId(R.string.graph_acceleration).setAxisValues(new float[] { -32768, -16384, 0, 16384, 32768 }).addSeries(new GraphSeries(3, R.string.item_acceleration_x, 4, 0xffd32f2f)).addSeries(new GraphSeries(4, R.string.item_acceleration_y, 4, 0xff0097a7)).addSeries(new GraphSeries(5, R.string.item_acceleration_z, 4, 0xff303f9f)),
                new ChartGroup().setTitleResId(R.string.graph_position_orientation).setAxisValues(new float[] { -200, -100, 0, 100, 200 }).addSeries(new GraphSeries(6, R.string.item_position_x, 4, 0xffd32f2f)).addSeries(new GraphSeries(7, R.string.item_position_y, 4, 0xff303f9f)).addSeries(new GraphSeries(8, R.string.item_orientation, 4, 0xff7b1fa2)),
                new ChartGroup().setTitleResId(R.string.graph_light).setAxisValues(new float[] { 0, 250, 500, 750, 1000 }).addSeries(new GraphSeries(9, R.string.item_light, 4, 0xff455a64)),
                new ChartGroup().setTitleResId(R.string.graph_signal_strength_temperature).setAxisValues(new float[] { -100, -50, 0, 50, 100 }).addSeries(new GraphSeries(0, R.string.item_signal_strength, 4, 0xffe64a19)).addSeries(new GraphSeries(10, R.string.item_temperature, 4, 0xff512da8)),
                new ChartGroup().setTitleResId(R.string.graph_battery).setAxisValues(new float[] { 0, 25, 50, 75, 100 }).addSeries(new GraphSeries(11, R.string.item_battery, 4, 0xff388e3c)),
                new ChartGroup().setTitleResId(R.string.graph_oid).setAxisValues(new float[] { 0, 16384, 32768, 49152, 65536 }).addSeries(new GraphSeries(12, R.string.item_front_oid, 4, 0xffd32f2f)).addSeries(new GraphSeries(13, R.string.item_back_oid, 4, 0xff303f9f)),
        });
    }
}
