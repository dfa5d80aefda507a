/*
 * Stand-in for the robot library's Albert UO model: not the library itself, only the value slots
 * and step conversions the app's callers use, written from those callers.
 */
package robot.albert.uo;

import org.sytenia.android.ConfigHolder;
import org.sytenia.android.Hardware;

public class AlbertUoRobot extends Hardware {

	private static final int[][] ALBERT_UO = {
			{0x700000, W, I, 1}, {0x700001, W, I, 1}, {0x700002, W, I, 1}, {0x700003, W, F, 1},
			{0x700004, W, F, 1}, {0x700005, W, I, 3}, {0x700006, W, I, 3}, {0x700007, W, F, 1},
			{0x700008, W, I, 1}, {0x700009, W, I, 1}, {0x70000A, W, I, 1}, {0x70000B, W, I, 2},
			{0x70000C, S, I, 1}, {0x70000D, S, I, 1}, {0x70000E, S, I, 1}, {0x70000F, S, I, 1},
			{0x700010, S, I, 1}, {0x700011, S, I, 1}, {0x700012, S, I, 3}, {0x700013, S, I, 2},
			{0x700014, S, I, 1}, {0x700015, S, I, 1}, {0x700016, S, I, 1}, {0x700017, S, I, 1},
			{0x700018, S, I, 1}, {0x700019, S, I, 1}, {0x70001A, S, I, 1}, {0x70001B, S, I, 1},
	};

	public AlbertUoRobot(int index) {
		super(0x700000, index, new ConfigHolder());
		((ConfigHolder) getConfig()).attach(this);
		addNode(0x700000, ALBERT_UO);
	}

	@Override
	public int getCapacity() {
		return 0x207;
	}

	/**
	 * Wheel ticks per centimetre (the app's own distance scale) and this stand-in's assumed wheel
	 * track in centimetres: a spin turns both wheels on a circle of the track, a pivot turns one
	 * wheel on a circle of twice the track.
	 */
	private static final float TICKS_PER_CM = 82.6f, TRACK = 4.0f;

	private static int ticks(float degrees, float diameter) {
		return Math.round(TICKS_PER_CM * (float) Math.PI * diameter * degrees / 360.f);
	}

	public int toSpinLeftTicks(float degrees) {
		return ticks(degrees, TRACK);
	}

	public int toSpinRightTicks(float degrees) {
		return ticks(degrees, TRACK);
	}

	public int toPivotLeftTicks(float degrees) {
		return ticks(degrees, 2 * TRACK);
	}

	public int toPivotRightTicks(float degrees) {
		return ticks(degrees, 2 * TRACK);
	}
}
