package org.sytenia.android;

import android.os.Bundle;
import sytenia.api.motion.StepConverter;

final class RobotTurnCalculator extends Hardware implements StepConverter {
	private int spinLeft, spinRight, pivotLeft, pivotRight;
	private float ratio = 2.3125f, limit = 60.f;

	private static int roundHalfAway(final float f) {
		// Casting truncates toward zero, so the half is added away from zero on each side: 2.5
		// gives 3, -2.5 gives -3.
		return f < 0 ? -(int)(0.5f - f) : (int)(0.5f + f);
	}

	RobotTurnCalculator(int led) {
		super(0x900000, led, new ConfigHolder());
		((ConfigHolder)getConfig()).attach(this);
	}
	
	// The offset is stored in ten-thousandths and added to the default ratio
	void setCalibration(final int sl, final int sr, final int pl, final int pr,
			final int r) {
		spinLeft = sl;
		spinRight = sr;
		pivotLeft = pl;
		pivotRight = pr;
		ratio = r / 10000.f + 2.3125f;
		// An offset of -23125 or lower would leave ratio at zero or below, so the default is
		// restored and the adjusted methods never divide by zero.
		if (ratio <= 0) ratio = 2.3125f;
	}

	@Override public float mapSpeed(final float speed, final float sonar) {
		return (sonar - ratio) * speed / (ratio + sonar);
	}

	@Override public int spinLeftSteps(final float deg) {
		// With no calibration, a 90 degree spin gives 1570 * 90 / 360 = 392.5, rounded to 393
		// steps.
		return roundHalfAway((spinLeft + 1570) * deg / 360.f);
	}

	@Override public int spinLeftStepsAdjusted(final float deg, final float sonar) {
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
		return roundHalfAway((pivotLeft + 3140) * deg / 360.f);
	}

	@Override
	public int pivotRightSteps(float deg) {
		return roundHalfAway((pivotRight + 3140) * deg / 360.f);
	}
	
	@Override
	public int toSteps(float mm) {
		return roundHalfAway(106.8f * mm);
	}

	@Override public int getStatusCode() { return 0x209; }
	
	@Override
	protected void restoreState(Bundle b) {
		super.restoreState(b);
		// Missing keys read as 0, leaving every offset at zero and the ratio at its default.
		if (b != null)
			setCalibration(b.getInt("SPIN_LEFT"), b.getInt("SPIN_RIGHT"),
				b.getInt("PIVOT_LEFT"), b.getInt("PIVOT_RIGHT"), b.getInt("OFFSET"));
	}
};
