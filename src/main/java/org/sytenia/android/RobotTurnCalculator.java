/*
 * Turns angles and distances into whole motor step counts for a robot, using calibration offsets
 * per turn direction and a ratio that adjusts spins for a sonar value. setCalibration stores these
 * values, and restoreState reloads them from a saved Bundle. The constructor links the config
 * holder to this object and registers the slot table.
 */
package org.sytenia.android;

import android.os.Bundle;
import sytenia.api.motion.StepConverter;

final class RobotTurnCalculator extends Hardware implements StepConverter {
	private int spinLeft, spinRight, pivotLeft, pivotRight;
	private float ratio = 2.3125f, limit = 60.f;

	/** The slots of the Turtle. */
	private static final int[][] TURTLE = {
			{0x900000, W, F, 1}, {0x900001, W, F, 1}, {0x900002, W, I, 3}, {0x900003, W, F, 1},
			{0x900004, W, I, 1}, {0x900005, W, I, 1}, {0x900006, W, I, 1}, {0x900007, W, I, 1},
			{0x900008, W, I, 1}, {0x900009, W, I, 1}, {0x90000A, W, I, 1}, {0x90000B, W, I, 1},
			{0x90000D, S, I, 1}, {0x90000E, S, I, 1}, {0x90000F, S, I, 1}, {0x900010, S, I, 3},
			{0x900011, S, I, 1}, {0x900012, S, I, 1}, {0x900013, S, I, 1}, {0x900014, S, I, 1},
			{0x900015, S, I, 1}, {0x900016, S, I, 1}, {0x900017, S, I, 1}, {0x900018, S, I, 1},
			{0x900019, S, I, 1}, {0x90001A, S, I, 1}, {0x90001B, S, I, 1}, {0x90001C, S, I, 1},
			{0x90001D, S, I, 1},
	};

	/**
	 * Casting truncates toward zero, so adding 0.5 before the cast rounds halves away from zero:
	 * 2.5 gives 3 and -2.5 gives -3.
	 */
	private static int roundHalfAway(final float f) {
		return f < 0 ? -(int)(0.5f - f) : (int)(0.5f + f);
	}

	RobotTurnCalculator(int led) {
		super(0x900000, led, new ConfigHolder());
		((ConfigHolder)getConfig()).attach(this);
		addNode(0x900000, TURTLE);
	}
	
	// The offset is stored in ten-thousandths and added to the default ratio
	void setCalibration(final int sl, final int sr, final int pl, final int pr,
			final int r) {
		spinLeft = sl;
		spinRight = sr;
		pivotLeft = pl;
		pivotRight = pr;
		ratio = r / 10000.f + 2.3125f;
		// A zero or negative ratio falls back to the default, which keeps the division by ratio in
		// the adjusted spin methods valid.
		if (ratio <= 0) ratio = 2.3125f;
	}

	@Override public float mapSpeed(final float speed, final float sonar) {
		// This returns zero when sonar equals ratio and nears speed as sonar grows.
		return (sonar - ratio) * speed / (ratio + sonar);
	}

	@Override public int spinLeftSteps(final float deg) {
		// A full 360° spin takes 1570 steps plus the offset, so 90° with offset 0 gives 392.5,
		// which rounds to 393.
		return roundHalfAway((spinLeft + 1570) * deg / 360.f);
	}

	@Override public int spinLeftStepsAdjusted(final float deg, final float sonar) {
		// With sonar 0 the factor (ratio+sonar)/ratio is 1, so the result matches spinLeftSteps.
		return roundHalfAway((spinLeft + 1570) * deg * (ratio + sonar) / 360.f / ratio);
	}

	@Override public int spinRightSteps(final float deg) {
		return roundHalfAway((spinRight + 1570) * deg / 360.f);
	}

	@Override public int spinRightStepsAdjusted(final float deg, final float sonar) {
		return roundHalfAway((spinRight + 1570) * deg * (ratio + sonar) / 360.f / ratio);
	}

	@Override
	public int pivotLeftSteps(float deg) {
		// A pivot needs twice the base steps of a spin.
		return roundHalfAway((pivotLeft + 3140) * deg / 360.f);
	}

	@Override
	public int pivotRightSteps(float deg) {
		return roundHalfAway((pivotRight + 3140) * deg / 360.f);
	}
	
	@Override
	public int toSteps(float mm) {
		// At 106.8 steps per millimetre, 10 mm gives 1068 steps.
		return roundHalfAway(106.8f * mm);
	}

	@Override public int getCapacity() { return 0x209; }
	
	@Override
	protected void restoreState(Bundle b) {
		super.restoreState(b);
		// A null Bundle keeps the current calibration, while missing keys read as 0 and reset the
		// ratio to its default.
		if (b != null)
			setCalibration(b.getInt("SPIN_LEFT"), b.getInt("SPIN_RIGHT"),
				b.getInt("PIVOT_LEFT"), b.getInt("PIVOT_RIGHT"), b.getInt("OFFSET"));
	}
};
