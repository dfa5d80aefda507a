/*
 * Checks block choice lists in two ways. The first test reflects over BlockDefaults. The second
 * builds robot blocks against a RobotRun and traces the chosen options to what the service
 * receives or what a sensor block reads. It selects each robot model in turn before building that
 * model's blocks, and closes the run in a finally block.
 */
package org.sytenia.studio.stack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytenia.studio.stack.block.BasicBlock;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.MoveForwardCmSecBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PivotAroundWheelDegSecInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.PlaySoundBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.ReadSerialUntilBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetLedToColorBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.SetPortToBlock;
import org.sytenia.studio.stack.block.hardware.hamster.s.TurnUnitWithRadiusInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.turtle.PivotAroundWheelUnitInDirectionBlock;
import org.sytenia.studio.stack.block.operator.LettersFromToOfBlock;
import org.sytenia.studio.stack.hardware.RobotRun;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.Selectable;

@RunWith(RobolectricTestRunner.class)
public class BlockDefaultsTest {

	/** Every choice list builds from its resources, and no two of its options share a saved name. */
	@Test
	public void everyChoiceListHasOneDistinctKeyPerLabel() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		BlockDefaults.init(context);
		for (Method method : BlockDefaults.class.getMethods()) {
			// Only public static methods whose declared return type is exactly ArrayList are
			// checked; one declared to return List or a subclass is skipped.
			if (!Modifier.isStatic(method.getModifiers()) || method.getReturnType() != java.util.ArrayList.class) {
				continue;
			}
			// A method with parameters is given only the context, so every such method must take a
			// single Context argument.
			Object[] args = method.getParameterTypes().length == 0 ? new Object[0] : new Object[] {context};
			List<?> list = (List<?>) method.invoke(null, args);
			Set<String> names = new HashSet<String>();
			for (Object item : list) {
				if (item instanceof Option) {
					names.add(((Option) item).getName());
					assertFalse(method.getName(), ((Option) item).getLabel().isEmpty());
				}
			}
			// The check counts every item, so four options in which two share a name give 3 names
			// against 4 and fail.
			if (!list.isEmpty() && list.get(0) instanceof Option) {
				assertEquals(method.getName(), list.size(), names.size());
			}
		}
	}

	/** The label chosen in the block's choice slot, after the length of the slot's list. */
	private static String choice(BasicBlock block, int slot, int count) {
		Selectable choice = (Selectable) block.getParamInfo(slot);
		// The slot must hold a Selectable or the cast fails; its list length is checked before the
		// selected label is read.
		assertEquals(count, choice.getCount());
		return choice.getSelected().getLabel();
	}

	/** What the sensor block reads once the robot of the model reports the value in the slot. */
	private static int reading(RobotRun run, int model, int slot, int value, BasicBlock block) {
		run.select(model);
		// Sets index 0 of the model and ticks once, so the value reaches the selected robot before
		// the block is read.
		run.service.setSensor(model, 0, slot, value);
		run.tick(1);
		// The block must be a DataBlock for its reading to be taken.
		return ((DataBlock) block).intValue();
	}

	/** Each block's choice at the index it reads says what the block sends or reads. */
	@Test
	public void robotChoiceListsFollowTheBlocksThatReadThem() {
		Context context = RuntimeEnvironment.getApplication();
		RobotRun run = new RobotRun();
		try {
			run.select(0x204); // Hamster
			assertEquals("normal", choice(new org.sytenia.studio.stack.block.hardware.hamster.TiltBlock(context, 5), 1, 6));
			run.select(0x20E); // Hamster S
			assertEquals("seconds", choice(new MoveForwardCmSecBlock(context, 5, 1), 2, 2));
			TurnUnitWithRadiusInDirectionBlock turn = new TurnUnitWithRadiusInDirectionBlock(context, 2, 0, 90, 2, 5, 0);
			assertEquals("third mode", choice(turn, 1, 3));
			assertEquals("pulses", choice(turn, 4, 3));
			assertEquals("comma", choice(new ReadSerialUntilBlock(context, 1), 1, 6));
			PlaySoundBlock sound = new PlaySoundBlock(context, 2);
			assertEquals("sound 10", choice(sound, 1, 15));
			run.run(sound, 2);
			// The chosen "sound 10" arrives at the robot as 10.
			assertEquals(10, run.out(0x20E, 0xE00103));
			SetPortToBlock port = new SetPortToBlock(context, 0, 2);
			assertEquals("port A", choice(port, 1, 3));
			assertEquals("mode 2", choice(port, 2, 8));
			run.run(port, 2);
			assertEquals(2, run.out(0x20E, 0x40000B));
			SetLedToColorBlock led = new SetLedToColorBlock(context, 0, 8);
			assertEquals("orange", choice(led, 2, 10));
			run.run(led, 2);
			// The "orange" choice is sent as the three components 255, 63, 0.
			assertArrayEquals(new Object[] {255, 63, 0}, run.service.getOutput(0x20E, 0, 0xE00100));
			PivotAroundWheelDegSecInDirectionBlock pivot = new PivotAroundWheelDegSecInDirectionBlock(context, 0, 90, 0, 1);
			assertEquals("backward", choice(pivot, 4, 2));
			run.run(pivot, 2);
			assertEquals(-30, run.out(0x20E, 0x400001));
			BasicBlock heading = new org.sytenia.studio.stack.block.hardware.albert.school.SensorBlock(context, 9);
			assertEquals("heading", choice(heading, 1, 14));
			// reading switches the run to model 0x205 first, so the block reads that robot's 45
			// back unchanged.
			assertEquals(45, reading(run, 0x205, 0x500012, 45, heading)); // Albert School
			BasicBlock oid = new org.sytenia.studio.stack.block.hardware.albert.uo.SensorBlock(context, 12);
			assertEquals("oid", choice(oid, 1, 13));
			assertEquals(7, reading(run, 0x207, 0x700018, 7, oid)); // Albert UO
			// reading left the run on 0x207, so the turtle model is selected explicitly before its
			// block is built.
			run.select(0x209); // Turtle
			assertEquals("right wheel", choice(new PivotAroundWheelUnitInDirectionBlock(context, 1, 90, 0, 0), 1, 2));
			LettersFromToOfBlock letters = new LettersFromToOfBlock(context);
			((Selectable) letters.getParamInfo(1)).select(0);
			// After index 0 is selected the slot's list holds a single option, "last".
			assertEquals("last", choice(letters, 1, 1));
		} finally {
			// Closed in finally so the run is released even when an assertion fails.
			run.close();
		}
	}
}
