package org.sytenia.studio.stack.hardware;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.smartrobot.sytenia.launcher.RobotLinkService;
import org.sytenia.android.RobotLink;
import org.sytenia.android.ServiceListener;
import org.sytenia.api.Robot;
import org.sytenia.api.Sequence;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;

import java.time.Duration;

import school.hamster.android.stack.application.StackApplication;

/**
 * Joins the parts as the app does (StackApplication, MainActivity's start-up and CodingActivity's
 * service callbacks): the robot-link stand-in lists its robots, the app's HardwareManager loads
 * them, and each service tick runs the app's StackController.
 */
public final class RobotRun implements ServiceListener {
	public final RobotLinkService service;
	public final HardwareManager manager;
	public final StackController runner;

	/** One robot of each model. */
	public RobotRun() {
		this(null);
	}

	/** The robots {model code, index}, or null for one of each model. */
	public RobotRun(int[][] robots) {
		final StackApplication app = (StackApplication) RuntimeEnvironment.getApplication();
		app.initialize();
		service = robots == null ? RobotLink.install(app)
				: RobotLink.install(new RobotLinkService(app, robots), app);
		manager = app.getHardwareManager();
		runner = app.getSessionManager();
		HardwareRegistry.loadPreferences(PreferenceManager.getDefaultSharedPreferences(app));
		org.sytenia.android.HardwareManager.connect(app, this);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void close() {
		runner.reset();
		org.sytenia.android.HardwareManager.release();
		manager.clear();
	}

	/** Makes the robot of the model (index 0) the current one and returns it. */
	public HardwareItem select(int model) {
		HardwareManager.setCurrent(HardwareManager.getByTypeAndId(model, 0));
		return HardwareManager.getCurrent();
	}

	/** Runs the block as the program for the ticks; true when it has ended. */
	public boolean run(Block block, int ticks) {
		runner.setScene(block);
		tick(ticks);
		return !StackController.getRunning();
	}

	public void tick(int ticks) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ticks * RobotLinkService.TICK));
	}

	/** The first entry of the property in the robot's last frame. */
	public int out(int model, int id) {
		return service.getOutputInt(model, 0, id);
	}

	@Override
	public void onDataReceived(Sequence sequence) {
		manager.load(sequence);
	}

	@Override
	public void onUpdate2() {
		runner.tick();
		for (Object item : manager.getAllItems()) {
			((HardwareItem) item).onStop();
		}
	}

	@Override
	public void onHardwareStateChanged(Robot hardware, int state) {
	}

	@Override
	public void onHardwareLoaded() {
	}

	@Override
	public void onConnectionLost() {
	}

	@Override
	public void onDisconnected() {
	}
}
