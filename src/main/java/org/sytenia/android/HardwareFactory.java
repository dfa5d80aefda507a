package org.sytenia.android;

import device.albert.school.AlbertSchoolDevice;
import hamster.robot.device.HamsterRobot;
import robot.albert.uo.AlbertUoRobot;

/**
 * Creates the robot of a model code.
 */
final class HardwareFactory {

	private HardwareFactory() {
	}

	/**
	 * Returns null for an unknown model.
	 */
	static Hardware create(int modelCode, int index) {
		switch (modelCode) {
			case 0x204:
			case 0x20E:
				return new HamsterRobot(modelCode, index);
			case 0x205:
				return new AlbertSchoolDevice(index);
			case 0x207:
				return new AlbertUoRobot(index);
			case 0x209:
				return new RobotTurnCalculator(index);
			default:
				return null;
		}
	}
}
