/*
 * Runs Albert UO blocks through a RobotRun for hardware code 0x207 and checks the values each
 * block leaves on the robot's output ids. Each test first calls run.select, because out and sensor
 * address the selected code. run.run runs a block for a given number of ticks and returns whether
 * it finished. run.tick advances time, so that sensor values written through run.service reach the
 * running block. A waiting block is shown to have ended when StackController.getRunning turns
 * false and the wheel outputs drop back to 0.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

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

import robot.albert.uo.AlbertUoRobot;
import school.hamster.android.stack.R;

/** Albert UO blocks run against the robot-link stand-in (wheels 0x700003/04, target 0x700008). */
@RunWith(RobolectricTestRunner.class)
public class AlbertUoBlocksTest {
	/**
	 * Hardware code passed to every RobotRun lookup in this class.
	 */
	private static final int UO = 0x207;
	private final Context context = RuntimeEnvironment.getApplication();
	private final RobotRun run = new RobotRun();

	@After
	public void close() {
		run.close();
	}

	/**
	 * Expected board sizes come from the same BlockDefaults.boardSizes list the block uses, so the
	 * test follows that list rather than fixed numbers.
	 */
	private static int size(int index) {
		return BlockDefaults.boardSizes().get(index).getValue();
	}

	private int out(int id) {
		return run.out(UO, id);
	}

	/**
	 * Writes only the value at robot index 0 and does not tick; callers run run.tick before they
	 * assert anything that depends on the new value.
	 */
	private void sensor(int id, int value) {
		run.service.setSensor(UO, 0, id, value);
	}

	/**
	 * Argument order is left wheel, right wheel, target, matching ids 0x700003, 0x700004 and
	 * 0x700008.
	 */
	private void assertWheels(int left, int right, int target) {
		assertEquals(left, out(0x700003));
		assertEquals(right, out(0x700004));
		assertEquals(target, out(0x700008));
	}

	@Test
	public void moveBlocksDriveUntilTheRobotReportsDone() {
		run.select(UO);
		assertFalse(run.run(new MoveForwardBlock(context), 2));
		assertWheels(50, 50, 413);
		sensor(0x70001A, 0);
		run.tick(2);
		assertFalse(StackController.getRunning());
		assertWheels(0, 0, 413);
		run.run(new MoveBackwardUnitBlock(context, 100, 2), 2);
		assertWheels(-50, -50, 100);
		assertFalse(run.run(new MoveForwardCmSecBlock(context, 0.5f, 1), 2));
		assertWheels(50, 50, 0);
		run.tick(30);
		assertFalse(StackController.getRunning());
		assertWheels(0, 0, 0);
	}

	@Test
	public void turnSpinsAndPivotMovesOneWheel() {
		// Expected targets come from the robot's own toSpinLeftTicks and toPivotLeftTicks, so the
		// test does not repeat the degree-to-tick conversion.
		AlbertUoRobot robot = (AlbertUoRobot) run.select(UO).getData();
		run.run(new TurnBlock(context, 0), 2);
		assertWheels(-50, 50, robot.toSpinLeftTicks(90));
		run.run(new PivotAroundWheelDegSecInDirectionBlock(context, 0, 90, 0, 0), 2);
		assertWheels(0, 50, robot.toPivotLeftTicks(90));
		run.run(new PivotAroundWheelUnitInDirectionBlock(context, 1, 100, 2, 0), 2);
		assertWheels(50, 0, 100);
	}

	@Test
	public void wheelBlocksSetAndStopTheWheels() {
		run.select(UO);
		run.run(new SetWheelToBlock(context, 2, 30), 2);
		assertWheels(30, 30, 0);
		run.run(new StopBlock(context), 2);
		assertWheels(0, 0, 0);
	}

	@Test
	public void eyeBuzzerNoteAndBoardBlocksWriteTheirPorts() {
		run.select(UO);
		run.run(new SetEyeToRgbBlock(context, 0, 255, 0, 128), 2);
		assertArrayEquals(new Object[] { 255, 0, 128 }, run.service.getOutput(UO, 0, 0x700005));
		run.run(new SetBuzzerToBlock(context, 440), 2);
		assertEquals(440, out(0x700007));
		run.run(new PlayNoteBlock(context, 0, 3), 2);
		assertEquals(40, out(0x700009));
		assertEquals(0, out(0x700007));
		run.run(new SetBoardSizeToBlock(context, 5, 4), 2);
		assertArrayEquals(new Object[] { size(5), size(4) }, run.service.getOutput(UO, 0, 0x70000B));
	}

	@Test
	public void playSoundTimesUntilDoneEndsAfterEachPlayIsDone() {
		run.select(UO);
		assertFalse(run.run(new PlaySoundTimesUntilDoneBlock(context, 1, 2), 2));
		assertEquals(2, out(0x70000A));
		sensor(0x70001B, 0);
		run.tick(2);
		assertTrue(StackController.getRunning());
		sensor(0x70001B, 0);
		run.tick(2);
		assertFalse(StackController.getRunning());
	}

	@Test
	public void sensorAndTouchBlocksReadTheRobot() {
		run.select(UO);
		sensor(0x70000F, 42);
		run.tick(2);
		assertEquals(42, new SensorBlock(context, 0).intValue());
		assertFalse(run.run(new WhenTouchedBlock(context), 3));
		sensor(0x700017, 1);
		run.tick(2);
		assertFalse(StackController.getRunning());
		assertEquals(1, new TouchingBlock(context).intValue());
	}

	@Test
	public void defaultMoveSpeedEditedInTheDialogDrivesTheDefaultMove() {
		run.select(UO);
		HardwareSettings settings = HardwareRegistry.findByCode(UO);
		((HardwareSettingItem) settings.getItems().get(0)).populate(context, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.number8).performClick();
		dialog.findViewById(R.id.number0).performClick();
		dialog.findViewById(R.id.button_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		run.run(new MoveForwardBlock(context), 2);
		assertWheels(80, 80, 413);
	}
}
