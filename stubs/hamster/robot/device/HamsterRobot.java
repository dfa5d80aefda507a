/*
 * Stand-in for the robot library's Hamster model (Hamster and Hamster S): not the library itself,
 * only the value slots the app's callers use, written from those callers.
 */
package hamster.robot.device;

import org.sytenia.android.ConfigHolder;
import org.sytenia.android.Hardware;

public class HamsterRobot extends Hardware {

	private final int modelCode;

	/** The slots of Hamster and Hamster S. */
	private static final int[][] HAMSTER = {
			{0x400000, W, I, 1}, {0x400001, W, I, 1}, {0x400002, W, F, 1}, {0x400003, W, I, 1},
			{0x400004, W, I, 1}, {0x400005, W, I, 1}, {0x400006, W, I, 1}, {0x400007, W, I, 1},
			{0x400008, W, I, 1}, {0x400009, W, I, 1}, {0x40000A, W, I, 1}, {0x40000B, W, I, 1},
			{0x40000C, W, I, 1}, {0x40000D, W, I, 1}, {0x40000E, W, I, 1}, {0x40000F, W, I, 1},
			{0x400010, S, I, 1}, {0x400011, S, I, 1}, {0x400012, S, I, 1}, {0x400013, S, I, 1},
			{0x400014, S, I, 1}, {0x400015, S, I, 3}, {0x400016, S, I, 1}, {0x400017, S, I, 1},
			{0x400018, S, I, 1}, {0x400019, S, I, 1}, {0x40001A, S, I, 1}, {0x40001B, S, I, 1},
			{0x40001C, S, I, 1},
	};

	/** The further slots of Hamster S. */
	private static final int[][] HAMSTER_S = {
			{0xE00100, W, I, 3}, {0xE00101, W, I, 3}, {0xE00102, W, I, 1}, {0xE00103, W, I, 1},
			{0xE00104, W, I, 1}, {0xE00105, W, I, 19}, {0xE00107, W, I, 1}, {0xE00200, S, I, 1},
			{0xE00201, S, I, 1}, {0xE00202, S, I, 19}, {0xE00203, S, I, 1}, {0xE00204, S, I, 1},
			{0xE00205, S, I, 1}, {0xE00206, S, I, 1},
	};

	public HamsterRobot(int modelCode, int index) {
		super(0x400000, index, new ConfigHolder());
		this.modelCode = modelCode;
		addNode(0x400000, HAMSTER);
		if (modelCode == 0x20E) {
			addNode(0xE00000, HAMSTER_S);
		}
		((ConfigHolder) getConfig()).attach(this);
	}

	@Override
	public int getCapacity() {
		return modelCode;
	}
}
