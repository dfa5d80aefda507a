/*
 * Stand-in for the robot library's Albert School model: not the library itself, only the value
 * slots the app's callers use, written from those callers.
 */
package device.albert.school;

import org.sytenia.android.ConfigHolder;
import org.sytenia.android.Hardware;

public class AlbertSchoolDevice extends Hardware {

	private static final int[][] ALBERT_SCHOOL = {
			{0x500000, W, I, 1}, {0x500001, W, I, 1}, {0x500002, W, I, 1}, {0x500003, W, I, 1},
			{0x500004, W, I, 1}, {0x500005, W, F, 1}, {0x500006, W, I, 1}, {0x500007, W, I, 1},
			{0x500008, W, I, 1}, {0x500009, W, I, 1}, {0x50000A, W, I, 1}, {0x50000B, W, I, 1},
			{0x50000C, W, I, 2}, {0x50000D, S, I, 1}, {0x50000E, S, I, 1}, {0x50000F, S, I, 1},
			{0x500010, S, I, 3}, {0x500011, S, I, 2}, {0x500012, S, I, 1}, {0x500013, S, I, 1},
			{0x500014, S, I, 1}, {0x500015, S, I, 1}, {0x500016, S, I, 1}, {0x500017, S, I, 1},
	};

	public AlbertSchoolDevice(int index) {
		super(0x500000, index, new ConfigHolder());
		((ConfigHolder) getConfig()).attach(this);
		addNode(0x500000, ALBERT_SCHOOL);
	}

	@Override
	public int getCapacity() {
		return 0x205;
	}
}
