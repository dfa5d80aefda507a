/*
 * Runs robot blocks against four robots registered with RobotRun and checks, through the outputs
 * each robot receives, which robot a block writes to. The target is either the current robot, the
 * one indexed by prepareAt when the empty group is current, or the one matched by model code.
 */
package org.sytenia.studio.stack.block.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytenia.studio.stack.block.hardware.hamster.SetWheelToBlock;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.hardware.RobotRun;

/** Which robot a robot block drives. */
@RunWith(RobolectricTestRunner.class)
public class HardwareBlockTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Each pair gives a code and an index. Two robots share 0x204, with indices 0 and 1, and
	 * leftWheel tells them apart.
	 */
	private final RobotRun run = new RobotRun(new int[][] { { 0x204, 0 }, { 0x204, 1 }, { 0x205, 0 }, { 0x209, 0 } });

	@After
	public void close() {
		run.close();
	}

	private int leftWheel(int index) {
		return run.service.getOutputInt(0x204, index, 0x400000);
	}

	@Test
	public void blocksDriveTheChosenRobotOrTheIndexedOneInMultiRobotMode() {
		HardwareManager.setCurrent(HardwareManager.getByTypeAndId(0x204, 1));
		assertTrue(run.run(new SetWheelToBlock(context, 2, 20), 1));
		assertEquals(0, leftWheel(0));
		assertEquals(20, leftWheel(1));

		// With the empty group current the block has no chosen robot, so prepareAt supplies index
		// 0 and only robot 0 changes.
		HardwareManager.setCurrent(run.manager.getEmptyHardwareGroup());
		final SetWheelToBlock block = new SetWheelToBlock(context, 2, 40);
		block.prepareAt(run.runner, 0);
		assertTrue(run.run(block, 1));
		assertEquals(40, leftWheel(0));
		assertEquals(20, leftWheel(1));
		// each model's blocks find its robot by the model code of their resources
		run.run(new org.sytenia.studio.stack.block.hardware.albert.school.MoveForwardBlock(context), 2);
		assertEquals(30, run.service.getOutputInt(0x205, 0, 0x500003));
		run.run(new org.sytenia.studio.stack.block.hardware.turtle.MoveForwardBlock(context), 2);
		assertEquals(50, run.service.getOutputInt(0x209, 0, 0x900000));

		// With another model selected, both 0x204 robots keep their earlier values even though the
		// run reports true.
		run.select(0x209);
		assertTrue(run.run(new SetWheelToBlock(context, 2, 60), 1));
		assertEquals(40, leftWheel(0));
		assertEquals(20, leftWheel(1));
	}
}
