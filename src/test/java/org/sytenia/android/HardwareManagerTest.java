/*
 * Exercises this package's static HardwareManager client against a RobotLinkService bound through
 * RobotLink, advancing Robolectric's main looper by hand to deliver binds, broadcasts and refresh
 * ticks. Before each test the client connects and the looper idles, so the Listener already holds
 * the robot Sequence. After each test any attached runner is reset, the client is released unless
 * the test did so, and the studio-side manager is cleared. Tests read the service's recorded
 * outputs, push sensor values into it, or check what the Listener captured.
 */
package org.sytenia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.smartrobot.sytenia.launcher.RobotLinkService;
import org.sytenia.api.Robot;
import org.sytenia.api.Sequence;
import org.sytenia.studio.stack.Lifecycle;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.hardware.hamster.SetBuzzerToBlock;
import org.sytenia.studio.stack.devices.DeviceManager;
import org.sytenia.studio.stack.hardware.HardwareItem;

import sytenia.api.motion.StepConverter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The robot-link client against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HardwareManagerTest {
	private final Listener listener = new Listener();
	private RobotLinkService service;
	/**
	 * Set by the test that releases the client itself, so release() does not release it a second
	 * time.
	 */
	private boolean released;
	/**
	 * Studio-side manager that turns the received Sequence into HardwareItems; it is cleared after
	 * each test.
	 */
	private final org.sytenia.studio.stack.hardware.HardwareManager robots = new org.sytenia.studio.stack.hardware.HardwareManager();

	@Before
	public void connect() {
		final Application app = RuntimeEnvironment.getApplication();
		service = RobotLink.install(app);
		assertTrue(HardwareManager.connect(app, listener));
		// Runs the posted bind and list callbacks, so listener.sequence is set before any test
		// body starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void release() {
		if (listener.runner != null) {
			// Reset because onUpdate2 keeps ticking the attached runner for as long as updates
			// arrive.
			listener.runner.reset();
		}
		if (!released) {
			HardwareManager.release();
		}
		robots.clear();
	}

	private static void tick() {
		// Advances time by one service refresh period; refreshTicksDriveTheRunningScript shows
		// that each such step yields one onUpdate2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RobotLinkService.TICK));
	}

	/** The studio item of a connected robot, loaded as CodingActivity.onDataReceived loads it. */
	private HardwareItem item(int model) {
		// Reloads the latest Sequence on each call, then looks up index 0 of the model.
		robots.load(listener.sequence);
		return org.sytenia.studio.stack.hardware.HardwareManager.getByTypeAndId(model, 0);
	}

	/** A connected robot of the model, as the service listed it. */
	private Robot robot(int model) {
		for (Object robot : listener.sequence.getItems()) {
			if (((Robot) robot).getCapacity() == model) {
				return (Robot) robot;
			}
		}
		return null;
	}

	@Test
	public void connectListsTheSimulatedRobots() {
		assertTrue(listener.loaded);
		final List<Integer> models = new ArrayList<>();
		for (Object robot : listener.sequence.getItems()) {
			models.add(((Robot) robot).getCapacity());
			// getHeight carries the connection state the service reports;
			// connectionStateBroadcastsReachTheListener sees it change to 4.
			assertEquals(2, ((Robot) robot).getHeight());
		}
		assertEquals(List.of(0x204, 0x205, 0x207, 0x209, 0x20E), models);
	}

	@Test
	public void aValueABlockWritesReachesTheRobotFrame() {
		org.sytenia.studio.stack.hardware.HardwareManager.setCurrent(item(0x204));
		// canLeave is true on its first call, so the block is done at once; its write goes through
		// the current item set just above.
		assertTrue(new SetBuzzerToBlock(RuntimeEnvironment.getApplication(), 440.5f).canLeave(null));
		// writeInts returns the count written, 3 for three ints, and both writes show up at the
		// service only after the next tick.
		assertEquals(3, robot(0x209).getValue(0x900002).writeInts(new int[] { 1, 2, 3 }));
		tick();
		assertEquals(440.5f, (Float) service.getOutput(0x204, 0, 0x400002)[0], 0f);
		assertArrayEquals(new Object[] { 1, 2, 3 }, service.getOutput(0x209, 0, 0x900002));
	}

	@Test
	public void aSensorValueReachesTheApp() {
		final HardwareItem hamster = item(0x204);
		service.setSensor(0x204, 0, 0x40001A, 64);
		service.setSensor(0x204, 0, 0x400015, 1, 2, 3);
		tick();
		// Index 2 of the three values 1, 2, 3 is 3.
		assertEquals(3, hamster.getIntProperty(0x400015, 2));
		assertEquals(64, hamster.getIntProperty(0x40001A));
		assertTrue(hamster.isPropertyUpdated(0x40001A));
		tick();
		// With no new sensor value in the second tick the updated flag clears, while the last
		// value is kept.
		assertFalse(hamster.isPropertyUpdated(0x40001A));
		assertEquals(64, hamster.getIntProperty(0x40001A));
	}

	@Test
	public void refreshTicksDriveTheRunningScript() {
		final Application app = RuntimeEnvironment.getApplication();
		final StackController runner = new StackController(app, robots, new DeviceManager(app));
		final int[] steps = new int[1];
		runner.setScene(new Lifecycle() {
			@Override
			public void onEnter(StackController controller) {
			}

			@Override
			public boolean canLeave(StackController controller) {
				steps[0]++;
				// The scene is never allowed to leave, so it keeps running and the count equals
				// the number of ticks: 5 TICKs give 5 calls.
				return false;
			}

			@Override
			public void onExit(StackController controller) {
			}
		});
		listener.runner = runner;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * RobotLinkService.TICK));
		assertEquals(5, steps[0]);
	}

	@Test
	public void releaseUnregistersAndStopsTheTicks() {
		HardwareManager.release();
		released = true;
		// Checked without idling, so the disconnect callback arrives during release itself.
		assertTrue(listener.disconnected);
		final int before = listener.updates;
		tick();
		tick();
		// Two ticks after release add no updates, so the refresh stream has stopped.
		assertEquals(before, listener.updates);
	}

	@Test
	public void theTurtleTakesItsCalibrationFromTheRobotList() throws Exception {
		final Bundle calibration = new Bundle();
		calibration.putInt("SPIN_LEFT", 30);
		service.setConfig(0x209, 0, calibration);
		// Re-requests the robot list, which now carries the calibration set just above; the idle
		// delivers it to the Listener.
		service.request(1, 0, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		// (1570 + 30) * 90 / 360
		assertEquals(400, ((StepConverter) robot(0x209)).spinLeftSteps(90));
	}

	@Test
	public void connectionStateBroadcastsReachTheListener() {
		service.sendConnectionState(0x209, 0, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(listener.changed);
		assertEquals(4, listener.changed.getHeight());
		service.sendConnectionState(0x209, 0, 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(listener.lost);
	}

	/**
	 * Records each ServiceListener callback in a field the tests assert on; runner, when set, is
	 * ticked on every update.
	 */
	private static final class Listener implements ServiceListener {
		Sequence sequence;
		Robot changed;
		boolean loaded, lost, disconnected;
		int updates;
		StackController runner;

		@Override
		public void onHardwareStateChanged(Robot hardware, int state) {
			changed = hardware;
		}

		@Override
		public void onHardwareLoaded() {
			loaded = true;
		}

		@Override
		public void onConnectionLost() {
			lost = true;
		}

		@Override
		public void onUpdate2() {
			updates++;
			// as CodingActivity.onUpdate2 does
			if (runner != null) {
				runner.tick();
			}
		}

		@Override
		public void onDataReceived(Sequence sequence) {
			this.sequence = sequence;
		}

		@Override
		public void onDisconnected() {
			disconnected = true;
		}
	}
}
