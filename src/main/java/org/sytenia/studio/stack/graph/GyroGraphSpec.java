/*
 * Lazily created singleton describing two chart groups of three series each, numbered 0 to 5, so a
 * GyroGraph gets six channels. clearInstance lets the next getInstance build a fresh spec.
 */
package org.sytenia.studio.stack.graph;

import school.hamster.android.stack.R;

final class GyroGraphSpec extends ChartGroupBase {
	private static GyroGraphSpec instance;

	/**
	 * Returns the cached spec, creating it on the first call or after clearInstance.
	 */
	static GyroGraphSpec getInstance() {
		if (instance == null) {
			instance = new GyroGraphSpec();
		}
		return instance;
	}

	static void clearInstance() {
		instance = null;
	}

	/**
	 * GraphModel reports the groups through getGroupId in this array order.
	 */
	private GyroGraphSpec() {
		super(new ChartGroup[] {
				new ChartGroup()
						.setTitleResId(R.string.graph_acceleration)
						.setAxisValues(new float[] { -20, -10, 0, 10, 20 })
						.addSeries(
								new GraphSeries(0,
										R.string.item_acceleration_x,
										5, 0xffd32f2f))
						.addSeries(
								new GraphSeries(1,
										R.string.item_acceleration_y,
										5, 0xff0097a7))
						.addSeries(
								new GraphSeries(2,
										R.string.item_acceleration_z,
										5, 0xff303f9f)),
				new ChartGroup()
						.setTitleResId(R.string.graph_gyro)
						.setAxisValues(new float[] { -3, -1.5f, 0, 1.5f, 3 })
						.addSeries(
								new GraphSeries(3,
										R.string.item_acceleration_x,
										5, 0xffd32f2f))
						.addSeries(
								new GraphSeries(4,
										R.string.item_acceleration_y,
										5, 0xff0097a7))
						.addSeries(
								new GraphSeries(5,
										R.string.item_acceleration_z,
										5, 0xff303f9f))
		});
	}
}
