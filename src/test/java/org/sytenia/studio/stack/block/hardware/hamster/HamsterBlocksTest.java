/*
 * Runs Hamster blocks for hardware code 0x204 against a new RobotRun that is created and selected
 * before each test and closed after it. Here the sensor helper ticks once after each write, so a
 * test can assert on the new value right away. step requires a block to finish within a single
 * tick. Timed blocks are checked by ticking past their duration and watching both wheel outputs
 * fall to 0 and StackController.getRunning turn false.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.hardware.RobotRun;

/** Hamster blocks run on the Hamster of the robot-link stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HamsterBlocksTest {
	private static final int HAMSTER = 0x204;
	private final Context context = RuntimeEnvironment.getApplication();
	private RobotRun run;

	@Before
	public void connect() {
		run = new RobotRun();
		run.select(HAMSTER);
	}

	@After
	public void close() {
		run.close();
	}

	private int out(int id) {
		return run.out(HAMSTER, id);
	}

	/**
	 * Varargs let one call set sensor ids that hold several values, such as the triple at
	 * 0x400015.
	 */
	private void sensor(int id, int... values) {
		run.service.setSensor(HAMSTER, 0, id, values);
		run.tick(1);
	}

	/** Runs a block that ends at once. */
	private void step(Block block) {
		assertTrue(run.run(block, 1));
	}

	@Test
	public void moveForwardDrivesBothWheelsForTheDefaultTimeThenEnds() {
		// The default forward move sets 30 on both wheels and is still running after 10 ticks; 45
		// more ticks end it.
		assertFalse(run.run(new MoveForwardBlock(context), 10));
		assertEquals(30, out(0x400000));
		assertEquals(30, out(0x400001));
		run.tick(45);
		assertFalse(StackController.getRunning());
		assertEquals(0, out(0x400000));
		assertEquals(0, out(0x400001));
	}

	@Test
	public void turnAndTimedMovesSetTheWheelSigns() {
		// TurnBlock with 0 gives -30/30. The half-second backward move gives -30/-30 and is
		// stopped after 25 ticks.
		assertFalse(run.run(new TurnBlock(context, 0), 5));
		assertEquals(-30, out(0x400000));
		assertEquals(30, out(0x400001));
		assertFalse(run.run(new MoveBackwardForSecsBlock(context, 0.5f), 5));
		assertEquals(-30, out(0x400000));
		assertEquals(-30, out(0x400001));
		run.tick(25);
		assertEquals(0, out(0x400000));
	}

	@Test
	public void wheelBlocksSetChangeAndStopTheWheels() {
		step(new SetWheelToBlock(context, 2, 40));
		assertEquals(40, out(0x400000));
		assertEquals(40, out(0x400001));
		// The change block adds to the current speeds: 20+5 gives 25 and -20+5 gives -15.
		step(new SetBothWheelsToBlock(context, 20, -20));
		step(new ChangeBothWheelsByBlock(context, 5, 5));
		assertEquals(25, out(0x400000));
		assertEquals(-15, out(0x400001));
		step(new StopBlock(context));
		assertEquals(0, out(0x400000));
		assertEquals(0, out(0x400001));
	}

	@Test
	public void ledAndBuzzerBlocksWriteTheirPorts() {
		// Index 2 writes the same positive value to both LED ids, 0x400006 and 0x400007, while
		// ClearLedBlock with 0 clears 0x400006.
		step(new SetLedToBlock(context, 2, 1));
		assertTrue(out(0x400006) > 0);
		assertEquals(out(0x400006), out(0x400007));
		step(new ClearLedBlock(context, 0));
		assertEquals(0, out(0x400006));
		step(new SetBuzzerToBlock(context, 440f));
		assertEquals(440, out(0x400002));
		step(new ClearBuzzerBlock(context));
		assertEquals(0, out(0x400002));
	}

	@Test
	public void noteAndBeepPlayThenGoQuiet() {
		// The note block writes 52 and then waits for its beats; within 300 ticks it ends and the
		// note id reads 0. BeepBlock sounds 440 and clears it within 20 ticks.
		assertFalse(run.run(new PlayNoteForBeatsBlock(context, 0, 4, 0), 2));
		assertEquals(52, out(0x400008));
		run.tick(300);
		assertFalse(StackController.getRunning());
		assertEquals(0, out(0x400008));
		assertFalse(run.run(new BeepBlock(context), 2));
		assertEquals(440, out(0x400002));
		run.tick(20);
		assertEquals(0, out(0x400002));
		assertFalse(StackController.getRunning());
	}

	@Test
	public void sensorBlocksReadTheRobotAndTheHatFiresOnAHand() {
		// The hat is still waiting after 3 ticks; the hand sensor value 77 ends it. SensorBlock 6
		// reads the third entry of the 0x400015 triple, 3.
		assertFalse(run.run(new WhenHandFoundBlock(context), 3));
		sensor(0x400011, 77);
		sensor(0x400015, 1, 2, 3);
		assertEquals(77, new SensorBlock(context, 0).intValue());
		assertEquals(3, new SensorBlock(context, 6).intValue());
		assertEquals(1, new HandFoundBlock(context).intValue());
		assertFalse(StackController.getRunning());
	}

	@Test
	public void tiltAndBatteryBlocksReadTheirStates() {
		// A tilt value of -1 makes TiltBlock 1 report 1 and TiltBlock 0 report 0. A battery value
		// of 2 makes state 0 report 1.
		sensor(0x40001C, -1);
		sensor(0x40001B, 2);
		assertEquals(1, new TiltBlock(context, 1).intValue());
		assertEquals(0, new TiltBlock(context, 0).intValue());
		assertEquals(1, new BatteryStateBlock(context, 0).intValue());
	}

	@Test
	public void lineFollowingRunsUntilTheRobotReportsTheIntersection() {
		// A following speed of 6 is written as 7. Once 0x40001A reports 64, the line-following
		// mode goes from 4 back to 0 and the program ends.
		step(new SetFollowingSpeedToBlock(context, 6));
		assertEquals(7, out(0x40000A));
		assertFalse(run.run(new FollowLineUntilIntersectionBlock(context, 0, 0), 3));
		assertEquals(4, out(0x400009));
		sensor(0x40001A, 64);
		assertFalse(StackController.getRunning());
		assertEquals(0, out(0x400009));
	}

	@Test
	public void boardForwardSteersOnTheFloorSensorsThenStops() {
		// With floor sensor 0x400013 at 80, the board move steers unevenly at 65/25; after the
		// value drops to 0 and 15 ticks pass, it stops.
		sensor(0x400013, 80);
		assertFalse(run.run(new BoardMoveForwardBlock(context), 2));
		assertEquals(65, out(0x400000));
		assertEquals(25, out(0x400001));
		sensor(0x400013, 0);
		run.tick(15);
		assertFalse(StackController.getRunning());
		assertEquals(0, out(0x400000));
	}

	@Test
	public void portOutputAndInputBlocksUseTheExtensionPorts() {
		// SetPortToBlock with 2 writes mode 8 to both port ids; output 0 then takes 100 directly.
		step(new SetPortToBlock(context, 2, 2));
		assertEquals(8, out(0x40000B));
		assertEquals(8, out(0x40000C));
		step(new SetOutputToBlock(context, 0, 100));
		assertEquals(100, out(0x400003));
		sensor(0x400018, 123);
		assertEquals(123, new ExtensionInputBlock(context, 0).intValue());
	}

	@Test
	public void gripperOpensThroughTheOutputsAndClears() {
		// The gripper sets port mode 10 and drives the outputs 1/0, and it has ended after 30
		// ticks. ClearGripperBlock returns output 0x400003 to 0.
		assertFalse(run.run(new GripperBlock(context, 0), 2));
		assertEquals(10, out(0x40000B));
		assertEquals(1, out(0x400003));
		assertEquals(0, out(0x400004));
		run.tick(30);
		assertFalse(StackController.getRunning());
		step(new ClearGripperBlock(context));
		assertEquals(0, out(0x400003));
	}
}
