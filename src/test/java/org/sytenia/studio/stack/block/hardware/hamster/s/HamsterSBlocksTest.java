/*
 * Runs Hamster S blocks for hardware code 0x20E against a RobotRun that is created and selected
 * before each test. They cover moves counted by the robot, LEDs, sound, serial, sensors, line
 * following and the extension ports. Like the Hamster tests, sensor ticks once after each write
 * and step requires a block to finish within one tick. Multi-value outputs are read whole through
 * entries. Blocks that wait end when a report id is written, and the wheels drop to 0 at that
 * point.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import static org.junit.Assert.assertArrayEquals;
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

/** Hamster S blocks run on the Hamster S of the robot-link stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HamsterSBlocksTest {
	private static final int HAMSTER_S = 0x20E;
	private final Context context = RuntimeEnvironment.getApplication();
	private RobotRun run;

	@Before
	public void connect() {
		run = new RobotRun();
		run.select(HAMSTER_S);
	}

	@After
	public void close() {
		run.close();
	}

	private int out(int id) {
		return run.out(HAMSTER_S, id);
	}

	/**
	 * Returns the whole array stored for an output id, for RGB triples and serial packets that out
	 * cannot hold.
	 */
	private Object[] entries(int id) {
		return run.service.getOutput(HAMSTER_S, 0, id);
	}

	private void sensor(int id, int... values) {
		run.service.setSensor(HAMSTER_S, 0, id, values);
		run.tick(1);
	}

	private void step(Block block) {
		assertTrue(run.run(block, 1));
	}

	@Test
	public void moveByCmRunsUntilTheRobotReportsItDone() {
		// Moving 2 units forward sets 30/30 and a count of 275 on 0xE00102. Writing 2 to 0xE00204
		// ends it and clears the wheels. The half-second backward move instead ends by time, after
		// 25 ticks.
		assertFalse(run.run(new MoveForwardUnitBlock(context, 2f, 0), 5));
		assertEquals(30, out(0x400000));
		assertEquals(30, out(0x400001));
		assertEquals(275, out(0xE00102));
		sensor(0xE00204, 2);
		assertFalse(StackController.getRunning());
		assertEquals(0, out(0x400000));
		assertFalse(run.run(new MoveBackwardCmSecBlock(context, 0.5f, 1), 5));
		assertEquals(-30, out(0x400001));
		run.tick(25);
		assertFalse(StackController.getRunning());
	}

	@Test
	public void turnAndPivotSetTheWheelSignsAndCounts() {
		// The 90-degree spin writes a count of 358 and ends when 2 is reported. The 90-degree
		// pivot drives only the right wheel and writes 716, which is 2 × 358.
		assertFalse(run.run(new TurnUnitInPlaceBlock(context, 0, 90f, 0), 2));
		assertEquals(-30, out(0x400000));
		assertEquals(30, out(0x400001));
		assertEquals(358, out(0xE00102));
		sensor(0xE00204, 2);
		assertFalse(run.run(new PivotAroundUnitInDirectionBlock(context, 2, 90f, 0, 0), 2));
		assertEquals(0, out(0x400000));
		assertEquals(30, out(0x400001));
		assertEquals(716, out(0xE00102));
	}

	@Test
	public void radiusTurnSlowsTheInnerWheelForTheTime() {
		// The radius turn slows the left wheel to 14 against 30 and ends after 50 ticks.
		assertFalse(run.run(new TurnUnitWithRadiusInDirectionBlock(context, 0, 0, 1f, 1, 5f, 0), 2));
		assertEquals(14, out(0x400000));
		assertEquals(30, out(0x400001));
		run.tick(50);
		assertFalse(StackController.getRunning());
		assertEquals(0, out(0x400001));
	}

	@Test
	public void ledBlocksWriteRgbTriples() {
		// Index 2 writes the triple to both LEDs: the later change on index 0 starts from
		// 255,128,0 at 0xE00100, giving 255-55=200, 128 and 0+10=10. ClearLedBlock with 2 then
		// zeroes 0xE00100.
		step(new SetLedToRgbBlock(context, 2, 255, 128, 0));
		assertArrayEquals(new Object[] {255, 128, 0}, entries(0xE00101));
		step(new ChangeLedByRgbBlock(context, 0, -55, 0, 10));
		assertArrayEquals(new Object[] {200, 128, 10}, entries(0xE00100));
		step(new ClearLedBlock(context, 2));
		assertArrayEquals(new Object[] {0, 0, 0}, entries(0xE00100));
	}

	@Test
	public void soundPlaysAsOftenAsAskedThenEnds() {
		// A count of 2 writes sound 1; each report of 0 on 0xE00205 counts one play, so the
		// program ends only after the second. ClearSoundBlock clears both the buzzer and the sound
		// id.
		assertFalse(run.run(new PlaySoundTimesUntilDoneBlock(context, 0, 2), 2));
		assertEquals(1, out(0xE00103));
		sensor(0xE00205, 0);
		assertTrue(StackController.getRunning());
		sensor(0xE00205, 0);
		assertFalse(StackController.getRunning());
		step(new SetBuzzerToBlock(context, 440f));
		assertEquals(440, out(0x400002));
		step(new ClearSoundBlock(context));
		assertEquals(0, out(0x400002));
		assertEquals(0, out(0xE00103));
	}

	@Test
	public void serialWritesPacketsAndReadsUpToTheTerminator() {
		// The packet starts with 3, the count of bytes that follow: 'h'=104, 'i'=105 and 13. Only
		// the first four entries are compared. A reply of 3,'o','k','\r' ends the read, and
		// SerialInputBlock returns "ok" without the '\r'.
		assertFalse(run.run(new WriteSerialBlock(context, 1, "hi"), 2));
		assertArrayEquals(new Object[] {3, 104, 105, 13}, java.util.Arrays.copyOf(entries(0xE00105), 4));
		sensor(0xE00206, 1);
		run.tick(1);
		assertFalse(StackController.getRunning());
		assertFalse(run.run(new ReadSerialUntilBlock(context, 5), 2));
		sensor(0xE00202, 3, 'o', 'k', '\r');
		run.tick(1);
		assertFalse(StackController.getRunning());
		assertEquals("ok", new SerialInputBlock(context).getText());
	}

	@Test
	public void sensorAndStateBlocksReadTheRobotAndTheTiltHatFires() {
		// A tilt of -2 ends WhenTiltBlock 3. After a write of 1 to 0xE00201, TiltBlock 6 reports 1
		// on the next tick and 0 on the one after, although the sensor value was not changed
		// again.
		assertFalse(run.run(new WhenTiltBlock(context, 3), 2));
		sensor(0x40001C, -2);
		assertFalse(StackController.getRunning());
		sensor(0x400012, 66);
		assertEquals(66, new SensorBlock(context, 1).intValue());
		assertEquals(1, new HandFoundBlock(context).intValue());
		sensor(0x40001B, 0);
		assertEquals(1, new BatteryStateBlock(context, 2).intValue());
		run.service.setSensor(HAMSTER_S, 0, 0xE00201, 1);
		run.tick(1);
		assertEquals(1, new TiltBlock(context, 6).intValue());
		run.tick(1);
		assertEquals(0, new TiltBlock(context, 6).intValue());
	}

	@Test
	public void lineFollowingAndBoardMovesWaitForTheFloor() {
		// Line following with argument 2 writes mode 6 and ends on report 64. The board move
		// starts the left wheel at 45 and has stopped after 15 ticks.
		assertFalse(run.run(new FollowLineUntilIntersectionBlock(context, 0, 2), 2));
		assertEquals(6, out(0x400009));
		sensor(0x40001A, 64);
		assertFalse(StackController.getRunning());
		assertFalse(run.run(new BoardMoveForwardBlock(context), 2));
		assertEquals(45, out(0x400000));
		run.tick(15);
		assertFalse(StackController.getRunning());
		assertEquals(0, out(0x400000));
	}

	@Test
	public void portsOutputsAndGripperUseTheExtensionPorts() {
		assertFalse(run.run(new GripperBlock(context, 0), 2));
		assertEquals(10, out(0x40000B));
		assertEquals(1, out(0x400003));
		assertEquals(0, out(0x400004));
		run.tick(30);
		step(new SetOutputToBlock(context, 1, 200));
		assertEquals(200, out(0x400004));
		sensor(0x400019, 7);
		// The extension input is read as a float and rounded, so the check does not depend on an
		// exact float match.
		assertEquals(7, Math.round(new ExtensionInputBlock(context, 1).toFloat()));
	}

	@Test
	public void autoFollowingGainFollowsEachSpeed() {
		// Speed 4 sets the gain id to 4, while speed 0 sets it to 6.
		step(new SetFollowingSpeedToBlock(context, 4));
		assertEquals(4, out(0xE00104));
		step(new SetFollowingSpeedToBlock(context, 0));
		assertEquals(6, out(0xE00104));
	}
}
