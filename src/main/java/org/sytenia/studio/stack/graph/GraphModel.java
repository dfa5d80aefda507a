/*
 * Keeps a rolling history of 100 slots per chart series, with optional averaging over a period of
 * ticks. Each cycle, the caller should call addSample for every channel and then tick. addSample
 * reads tickCount before tick advances it, so that order matters. With period <= 0, every tick
 * moves to the next slot; with period n, addSample sums n samples and writes their average on the
 * nth, and tick advances writeIndex only every n ticks.
 */
package org.sytenia.studio.stack.graph;

public abstract class GraphModel {
	private final ChartGroup[] groups;
	private final int[] groupIds;
	private final SampleBuffer[] channels;
	private int filledCount;
	private int writeIndex;
	private int tickCount;
	private int period;

	protected GraphModel(ChartGroupBase spec) {
		// Starting at -1 means the first setPeriod call with any other value resets state.
		period = -1;

		groups = spec.getGroups();

		int groupCount = groups.length;
		groupIds = new int[groupCount];
		int channelCount = 0;
		for (int i = 0; i < groupCount; i++) {
			ChartGroup group = groups[i];
			groupIds[i] = group.getTitleResId();
			channelCount += group.getSeries().size();
		}

		channels = new SampleBuffer[channelCount];
		for (int i = 0; i < channels.length; i++) {
			channels[i] = new SampleBuffer();
		}
	}

	private void reset() {
		for (SampleBuffer channel : channels) {
			channel.minValue = 0;
			channel.maxValue = 0;
			channel.lastValue = 0;
			channel.firstValue = 0;
		}

		filledCount = 0;
		writeIndex = 0;
		tickCount = 0;
	}

	public int getGroupId(int index) {
		if (index < 0 || index >= groupIds.length) {
			return 0;
		} else {
			return groupIds[index];
		}
	}

	public abstract void release();

	/**
	 * channelIndex is not range-checked. Afterwards maxValue holds the lowest stored value and
	 * lastValue the highest. With period 3, values 2, 4 and 9 at tickCount 0, 1 and 2 store one
	 * average of 5.
	 */
	public void addSample(int channelIndex, float value) {
		SampleBuffer channel = channels[channelIndex];

		if (period <= 0) {
			channel.minValue = value;
			channel.samples[writeIndex] = value;
		} else {
			channel.firstValue += value;
			if (tickCount < period - 1) {
				return;
			}
			channel.minValue = channel.firstValue / period;
			channel.firstValue = 0;
			channel.samples[writeIndex] = channel.minValue;
		}

		if (filledCount <= 0) {
			channel.maxValue = channel.minValue;
			channel.lastValue = channel.minValue;
		} else if (channel.minValue < channel.maxValue) {
			channel.maxValue = channel.minValue;
		} else if (channel.minValue > channel.lastValue) {
			channel.lastValue = channel.minValue;
		}
	}

	ChartGroup getGroup(int groupIndex) {
		if (groupIndex < 0 || groupIndex >= groups.length) {
			return null;
		} else {
			return groups[groupIndex];
		}
	}

	public int[] getGroupIds() {
		return groupIds;
	}

	int getFilledCount() {
		return filledCount;
	}

	SampleBuffer getChannel(int channelIndex) {
		if (channelIndex < 0 || channelIndex >= channels.length) {
			return null;
		} else {
			return channels[channelIndex];
		}
	}

	int getWriteIndex() {
		return writeIndex;
	}

	/**
	 * A changed period clears counters and per-channel statistics, but not the samples already
	 * stored.
	 */
	public void setPeriod(int period) {
		if (period != this.period) {
			reset();
		}
		this.period = period;
	}

	public void tick() {
		if (period <= 0) {
			if (filledCount < 100) {
				filledCount++;
			}
			writeIndex++;
			if (writeIndex >= 100) {
				writeIndex = 0;
			}
		} else {
			tickCount++;
			if (tickCount < period) {
				return;
			}
			tickCount = 0;
			if (filledCount < 100) {
				filledCount++;
			}
			writeIndex++;
			if (writeIndex >= 100) {
				writeIndex = 0;
			}
		}
	}

	int getPeriod() {
		return period;
	}
}
