/*
 * Runs Turtle blocks for hardware code 0x209 through a RobotRun and checks the wheel, step-count,
 * LED, buzzer, note, sound and line-following ids they write, and what the sensor blocks read.
 * Each test selects the robot first. Unlike the Hamster helpers, sensor does not tick, so tests
 * call run.tick before they read values or expect a waiting block to end. The last test also edits
 * the default speed through the hardware settings dialog and checks that the default move uses it.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.hardware.HardwareRegistry;
import org.sytenia.studio.stack.hardware.HardwareSettingItem;
import org.sytenia.studio.stack.hardware.HardwareSettings;
import org.sytenia.studio.stack.hardware.RobotRun;

import school.hamster.android.stack.R;

/** Turtle blocks run against the robot-link stand-in (wheels 0x900000/01, steps 0x900004). */
@RunWith(RobolectricTestRunner.class)
public class TurtleBlocksTest {
	/**
	 * Hardware code used for every output, sensor and settings lookup here.
	 */
	private static final int TURTLE = 0x209;
	private final Context context = RuntimeEnvironment.getApplication();
	private final RobotRun run = new RobotRun();

	@After
	public void close() {
		run.close();
	}

	private int out(int id) {
		return run.out(TURTLE, id);
	}

	/**
	 * Writes the value at robot index 0 without advancing time.
	 */
	private void sensor(int id, int value) {
		run.service.setSensor(TURTLE, 0, id, value);
	}

	/**
	 * Argument order is left wheel, right wheel, step count, matching ids 0x900000, 0x900001 and
	 * 0x900004.
	 */
	private void assertWheels(int left, int right, int steps) {
		assertEquals(left, out(0x900000));
		assertEquals(right, out(0x900001));
		assertEquals(steps, out(0x900004));
	}

	@Test
	public void moveForwardDrivesTheDefaultDistanceUntilTheRobotReportsDone() {
		run.select(TURTLE);
		assertFalse(run.run(new MoveForwardBlock(context), 3));
		assertWheels(50, 50, 1282);
		sensor(0x900019, 0);
		run.tick(2);
		assertFalse(StackController.getRunning());
		assertEquals(0, out(0x900000));
	}

	@Test
	public void turnSpinsAndPivotMovesOneWheel() {
		run.select(TURTLE);
		run.run(new TurnBlock(context, 0), 2);
		assertWheels(-50, 50, 393);
		run.run(new TurnUnitInPlaceBlock(context, 1, 100, 2), 2);
		assertWheels(50, -50, 100);
		run.run(new PivotAroundWheelDegSecInDirectionBlock(context, 0, 90, 0, 0), 2);
		assertWheels(0, 50, 785);
	}

	@Test
	public void wheelBlocksSetAndStopTheWheels() {
		run.select(TURTLE);
		run.run(new SetWheelToBlock(context, 2, 30), 2);
		assertWheels(30, 30, 0);
		run.run(new StopBlock(context), 2);
		assertWheels(0, 0, 0);
	}

	@Test
	public void headLedBuzzerAndNoteWriteTheirPorts() {
		run.select(TURTLE);
		run.run(new SetHeadLedToRgbBlock(context, 255, 0, 128), 2);
		assertArrayEquals(new Object[] { 255, 0, 128 }, run.service.getOutput(TURTLE, 0, 0x900002));
		run.run(new SetBuzzerToBlock(context, 440), 2);
		assertEquals(440, out(0x900003));
		run.run(new PlayNoteBlock(context, 0, 3), 2);
		assertEquals(40, out(0x900005));
		assertEquals(0, out(0x900003));
	}

	@Test
	public void playSoundTimesUntilDoneEndsAfterEachPlayIsDone() {
		run.select(TURTLE);
		assertFalse(run.run(new PlaySoundTimesUntilDoneBlock(context, 1, 2), 2));
		assertEquals(2, out(0x900006));
		sensor(0x90001A, 0);
		run.tick(2);
		assertTrue(StackController.getRunning());
		sensor(0x90001A, 0);
		run.tick(2);
		assertFalse(StackController.getRunning());
	}

	@Test
	public void sensorAndButtonBlocksReadTheRobot() {
		run.select(TURTLE);
		sensor(0x900016, 42);
		sensor(0x90001D, 2);
		run.tick(2);
		assertEquals(42, new SensorBlock(context, 0).intValue());
		assertEquals(1, new BatteryStateBlock(context, 0).intValue());
		assertFalse(run.run(new WhenButtonStateBlock(context, 0), 3));
		sensor(0x900013, 1);
		run.tick(2);
		assertFalse(StackController.getRunning());
	}

	@Test
	public void headLedChoicesSendTheirColorsAndSensorRowsReadTheirSlots() {
		run.select(TURTLE);
		Object[][] leds = { { "red", 255, 0, 0 }, { "orange", 255, 63, 0 }, { "yellow", 255, 255, 0 },
				{ "green", 0, 255, 0 }, { "sky blue", 0, 255, 255 }, { "blue", 0, 0, 255 }, { "violet", 63, 0, 255 },
				{ "purple", 255, 0, 255 }, { "white", 255, 255, 255 } };
		for (int i = 0; i < leds.length; i++) {
			SetHeadLedToColorBlock led = new SetHeadLedToColorBlock(context, i);
			assertEquals(leds[i][0], led.getParamText(1));
			run.run(led, 2);
			assertArrayEquals(Arrays.copyOfRange(leds[i], 1, 4), run.service.getOutput(TURTLE, 0, 0x900002));
		}
		// The values 10 to 16 are placed so that sensor row i reads 10+i. Sound, distance, sensor
		// y and heading come from 0x900016, 0x900017, 0x90000F and 0x900012, and red, green and
		// blue come from the triple at 0x900010.
		sensor(0x900016, 10);
		sensor(0x900017, 11);
		sensor(0x90000F, 12);
		sensor(0x900012, 13);
		run.service.setSensor(TURTLE, 0, 0x900010, 14, 15, 16);
		run.tick(1);
		String[] rows = { "sound", "distance", "sensor y", "heading", "red", "green", "blue" };
		for (int i = 0; i < rows.length; i++) {
			SensorBlock row = new SensorBlock(context, i);
			assertEquals(rows[i], row.getParamText(1));
			assertEquals(10 + i, row.intValue());
		}
	}

	@Test
	public void followLineUntilSetsTheModeAndEndsWhenTheRobotIsDone() {
		run.select(TURTLE);
		assertFalse(run.run(new FollowLineUntilBlock(context, 0), 2));
		assertEquals(61, out(0x900007));
		sensor(0x90001B, 2);
		run.tick(2);
		assertFalse(StackController.getRunning());
		assertEquals(0, out(0x900007));
	}

	@Test
	public void defaultMoveSpeedEditedInTheDialogDrivesTheDefaultMove() {
		run.select(TURTLE);
		HardwareSettings settings = HardwareRegistry.findByCode(TURTLE);
		((HardwareSettingItem) settings.getItems().get(0)).populate(context, null);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.number8).performClick();
		dialog.findViewById(R.id.number0).performClick();
		dialog.findViewById(R.id.button_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		run.run(new MoveForwardBlock(context), 2);
		assertWheels(80, 80, 1282);
	}
}
