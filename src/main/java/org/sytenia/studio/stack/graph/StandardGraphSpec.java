/*
 * A lazily built, process-wide spec of five chart groups, each with a title resource, a float
 * array for setAxisValues and one or more GraphSeries. StandardGraph hands getInstance() to
 * GraphModel, which creates one sample channel for each series across all groups.
 * StandardGraph.release calls clearInstance, so a later StandardGraph gets a newly built spec.
 */
package org.sytenia.studio.stack.graph;

import school.hamster.android.stack.R;

final class StandardGraphSpec extends ChartGroupBase {
	/**
	 * Set by the first getInstance call and reset to null by clearInstance.
	 */
	private static StandardGraphSpec instance;

	/**
	 * Builds the spec only when none is cached, so every model created in between shares one group
	 * array.
	 */
	static StandardGraphSpec getInstance() {
		if (instance == null) {
			instance = new StandardGraphSpec();
		}
		return instance;
	}

	/**
	 * Only forgets the cached spec; any GraphModel built earlier keeps its own reference to the
	 * groups.
	 */
	static void clearInstance() {
		instance = null;
	}

	/**
	 * The series take first arguments 0 through 11, once each, giving twelve channels in a
	 * GraphModel. The array order here fixes the group indexes used by getGroup and getGroupId.
	 */
	private StandardGraphSpec() {
		super(new ChartGroup[] {
				new ChartGroup()
						.setTitleResId(R.string.graph_proximity_floor)
						.setAxisValues(new float[] { 0, 50, 100, 150 })
						.addSeries(
								new GraphSeries(1, R.string.item_left_proximity,
										4, 0xffd32f2f))
						.addSeries(
								new GraphSeries(2,
										R.string.item_right_proximity,
										4, 0xff303f9f))
						.addSeries(
								new GraphSeries(3, R.string.item_left_floor,
										4, 0xff7b1fa2))
						.addSeries(
								new GraphSeries(4, R.string.item_right_floor,
										4, 0xff0097a7)),
				new ChartGroup().setTitleResId(R.string.graph_acceleration)
						.setAxisValues(
								new float[] { -32768, -16384, 0, 16384, 32768 })
						.addSeries(
								new GraphSeries(5,
										R.string.item_acceleration_x,
										4, 0xffd32f2f))
						.addSeries(
								new GraphSeries(6,
										R.string.item_acceleration_y,
										4, 0xff0097a7))
						.addSeries(
								new GraphSeries(7,
										R.string.item_acceleration_z,
										4, 0xff303f9f)),
				new ChartGroup().setTitleResId(R.string.graph_light)
						.setAxisValues(new float[] { 0, 250, 500, 750, 1000 })
						.addSeries(
								new GraphSeries(8, R.string.item_light,
										4, 0xff455a64)),
				new ChartGroup().setTitleResId(
						R.string.graph_signal_strength_temperature)
						.setAxisValues(
								new float[] { -100, -50, 0, 50, 100 })
						.addSeries(
								new GraphSeries(0,
										R.string.item_signal_strength,
										4, 0xffe64a19))
						.addSeries(
								new GraphSeries(9, R.string.item_temperature,
										4, 0xff512da8)),
				new ChartGroup().setTitleResId(R.string.graph_input_a_b)
						.setAxisValues(
								new float[] { 0, 50, 100, 150, 200, 250 })
						.addSeries(
								new GraphSeries(10, R.string.item_input_a,
										4, 0xffd32f2f))
						.addSeries(
								new GraphSeries(11, R.string.item_input_b,
										4, 0xff303f9f))
		});
	}
}
