/*
 * Runs each block of this package on robot SCHOOL and checks the values it writes to the robot's
 * outputs, or what it reads from sensor values the test sets. The helpers read outputs and set
 * sensors of robot 0 of that code. Timed blocks are advanced with run.tick until StackController
 * reports that no script is running.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.hardware.HardwareRegistry;
import org.sytenia.studio.stack.hardware.HardwareSettingItem;
import org.sytenia.studio.stack.hardware.HardwareSettings;
import org.sytenia.studio.stack.hardware.RobotRun;

import school.hamster.android.stack.R;

/** Albert School blocks run against the robot-link stand-in (wheels 0x500003/04). */
@RunWith(RobolectricTestRunner.class)
public class AlbertSchoolBlocksTest {
	private static final int SCHOOL = 0x205;
	private final Context context = RuntimeEnvironment.getApplication();
	private final RobotRun run = new RobotRun();

	@After
	public void close() {
		run.close();
	}

	private static int size(int index) {
		// Returns the value of the board size option at index, the list the expected output of
		// SetBoardSizeToBlock is built from.
		return BlockDefaults.getBoardSizes().get(index).getValue();
	}

	private int out(int id) {
		return run.out(SCHOOL, id);
	}

	private void sensor(int id, int... values) {
		run.service.setSensor(SCHOOL, 0, id, values);
	}

	/**
	 * Compares both wheel outputs in one call, left first.
	 */
	private void assertWheels(int left, int right) {
		assertEquals(left, out(0x500003));
		assertEquals(right, out(0x500004));
	}

	@Test
	public void moveAndTurnDriveForTheDefaultTimeThenStop() {
		run.select(SCHOOL);
		// The move is still running after the first ticks, with the default speed of 30 on each
		// wheel. Fifteen more ticks let its default time run out, and the wheels are set back to
		// 0.
		assertFalse(run.run(new MoveForwardBlock(context), 40));
		assertWheels(30, 30);
		run.tick(15);
		assertFalse(StackController.getRunning());
		assertWheels(0, 0);
		run.run(new TurnBlock(context, 0), 2);
		assertWheels(-30, 30);
	}

	@Test
	public void wheelBlocksSetAndStopTheWheels() {
		run.select(SCHOOL);
		run.run(new SetBothWheelsToBlock(context, 20, -10), 2);
		assertWheels(20, -10);
		run.run(new StopBlock(context), 2);
		assertWheels(0, 0);
	}

	@Test
	public void eyeLedBuzzerNoteAndBoardBlocksWriteTheirPorts() {
		run.select(SCHOOL);
		run.run(new SetEyeToBlock(context, 2, 3), 2);
		assertEquals(3, out(0x500007));
		assertEquals(3, out(0x500008));
		run.run(new BodyLedBlock(context, 0), 2);
		assertEquals(1, out(0x50000A));
		run.run(new SetBuzzerToBlock(context, 440), 2);
		assertEquals(440, out(0x500005));
		run.run(new PlayNoteBlock(context, 0, 3), 2);
		// The note writes 40 to its own output and sets the buzzer back to 0, which is why the
		// buzzer was set to 440 just before.
		assertEquals(40, out(0x500009));
		assertEquals(0, out(0x500005));
		run.run(new SetBoardSizeToBlock(context, 5, 4), 2);
		// The option values at indices 5 and 4 arrive together as one array on a single output.
		assertArrayEquals(new Object[] { size(5), size(4) }, run.service.getOutput(SCHOOL, 0, 0x50000C));
	}

	@Test
	public void sensorHandFoundAndOidBlocksReadTheRobot() {
		run.select(SCHOOL);
		sensor(0x50000E, 60);
		run.tick(2);
		assertEquals(60, new SensorBlock(context, 0).intValue());
		assertEquals(1, new HandFoundBlock(context).intValue());
		// The event block waits: there is no match in three ticks while the value is unset, and
		// then 7 on 0x500016 ends the script within two ticks.
		assertFalse(run.run(new WhenOidValueBlock(context, 0, 7), 3));
		sensor(0x500016, 7);
		run.tick(2);
		assertFalse(StackController.getRunning());
		assertEquals(1, new IsOidValueBlock(context, 0, 7).intValue());
	}

	@Test
	public void moveToXYOnBoardDrivesToTheTargetThenStops() {
		run.select(SCHOOL);
		sensor(0x500011, 10, 10);
		sensor(0x500012, 0);
		// From 10,10 toward the target 40,10 the block drives both wheels at 20. Once the sensor
		// reports 40,10 the script stops with the wheels at 0.
		assertFalse(run.run(new MoveToXYOnBoardBlock(context, 40, 10), 3));
		assertWheels(20, 20);
		sensor(0x500011, 40, 10);
		run.tick(4);
		assertFalse(StackController.getRunning());
		assertWheels(0, 0);
	}

	@Test
	public void setOrientationTurnsUntilTheRobotReportsTheHeading() {
		run.select(SCHOOL);
		sensor(0x500011, 100, 100);
		sensor(0x500012, 0);
		assertFalse(run.run(new SetOrientationOnBoardBlock(context, 90), 3));
		assertTrue(StackController.getRunning());
		// It turns in place: the right wheel is the exact negation of the left, and the left is
		// negative here.
		assertTrue(out(0x500003) < 0);
		assertEquals(-out(0x500003), out(0x500004));
		sensor(0x500012, 90);
		run.tick(4);
		assertFalse(StackController.getRunning());
		assertWheels(0, 0);
	}

	@Test
	public void turnUntilOnBoardTurnsTheGivenWayUntilTheRobotReportsTheHeading() {
		run.select(SCHOOL);
		sensor(0x500011, 100, 100);
		sensor(0x500012, 0);
		assertFalse(run.run(new TurnUntilOnBoardBlock(context, 1, 90), 3));
		// The first argument, 1, picks the way: from the same heading the left wheel is positive,
		// the opposite of SetOrientationOnBoardBlock's turn.
		assertTrue(out(0x500003) > 0);
		assertEquals(-out(0x500003), out(0x500004));
		sensor(0x500012, 90);
		run.tick(4);
		assertFalse(StackController.getRunning());
		assertWheels(0, 0);
	}

	@Test
	public void defaultMoveSpeedEditedInTheDialogDrivesTheDefaultMove() {
		run.select(SCHOOL);
		HardwareSettings settings = HardwareRegistry.findByCode(SCHOOL);
		((HardwareSettingItem) settings.getItems().get(0)).populate(context, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.number8).performClick();
		dialog.findViewById(R.id.number0).performClick();
		dialog.findViewById(R.id.button_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		run.run(new MoveForwardBlock(context), 2);
		assertWheels(80, 80);
	}
}
