/*
 * Runs one block program scene. setScene resets the shared modules, enters the scene and sets the
 * static running flag; tick then drives each frame; teardown or reset stops everything and
 * restores hardware and dashboard state. UI work is posted as numbered messages to a StackHandler
 * on the looper of the thread that built the controller. Sound controllers made through
 * createAction are owned here and released when execution stops.
 */
package org.sytenia.studio.stack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.chat.ChatClient;
import org.sytenia.studio.stack.dashboard.GamepadController;
import org.sytenia.studio.stack.dashboard.LayoutState;
import org.sytenia.studio.stack.devices.DeviceManager;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.sound.SoundController;
import org.sytenia.studio.stack.sound.SoundEffects;
import org.sytenia.studio.stack.sound.SoundListener;
import org.sytenia.studio.stack.view.Workspace;

public final class StackController {

	/**
	 * This field is static, so it is shared by every controller and read through getRunning.
	 */
	static boolean running;

	private final TaskQueue taskQueue = new TaskQueue();
	private final ArrayList actions= new ArrayList();
	private final ReceiveStateManager stateMachine = new ReceiveStateManager();
	private final GamepadController dashboard = new GamepadController();
	private final LayoutState dashboardPanel = new LayoutState();
	private final Handler handler = new StackHandler(this, Looper.myLooper());

	private final Context context;
	private final HardwareManager hardware;
	private final DeviceManager controller;
	private final FrameUpdatable[] modules;

	private Stopwatch state;
	Lifecycle scene;
	StepListener listener;
	private int delayMode;
	private Workspace workspace;

	private ChatClient renderer;

	public StackController(Context context, HardwareManager hardware,
			DeviceManager controller) {
		this.context = context;
		this.hardware = hardware;
		this.controller = controller;
		// These modules are updated in this order on every running tick.
		modules = new FrameUpdatable[] { stateMachine, controller, dashboard };
	}

	private void clearActions()
	{
		// Each element is a SoundController added by createAction, and releasing then clearing
		// them means none survive a stop.
		for (Object o : actions) {
			SoundController s = (SoundController) o;
			s.release();
		}
		actions.clear();
	}

	/**
	 * 새로 생기는 액션객체를 관리리스트에 추가한다.
	 */
	public SoundController createAction(SoundListener soundPlayerListener) {
		SoundController s = new SoundController(context);
		s.setListener(soundPlayerListener);
		actions.add(s);
		return s;
	}

	/**
	 * 명령실행관리객체를 reset해준다.
	 */
	public void shutdown() {
		reset();
	}

	public static boolean getRunning() {
		return running;
	}

    public void setDelayMode(int delayMode) {
        this.delayMode = delayMode;
    }

	public void setListener(StepListener listener) {
		this.listener = listener;
	}

	/**
	 * 새로 생기는 블로크를 실행시작시킨다.
	 */
	public void startBlock(Block node) {
		if (node != null) {
			// Message codes handled by StackHandler: 0 is a step, 1 attach, 2 detach, and 3 a
			// selection update with line and index as arguments.
			handler.obtainMessage(1, node).sendToTarget();
		}
	}

	/**
	 * 현재 수행줄에 있는 블로크를 갱신시킨다.
	 */
	public void updateBlock(Block node, int line, int index) {
		if (node != null) {
			handler.obtainMessage(3, line, index, node).sendToTarget();
		}
	}

	/**
	 * 틱마다 처리될 과제를 추가한다.
	 */
	public void addTask(CompletableTask task) {
		taskQueue.addTask(task);
	}

	public void setWorkspace(Workspace workspace)
	{
		this.workspace = workspace;
	}

	/**
	 * scene마다의 필요한 초기화과제를 진행한다.
	 */
	public void setScene(Lifecycle scene) {
		if (scene != null) {
			// 상태값기계 초기화.
			stateMachine.clear();
			// 대쉬보도판객체 초기화.
			dashboardPanel.clearValues();
			dashboard.loadFromAppState();
			scene.onEnter(this);
			this.scene = scene;
			running = true;
			if(workspace != null)
			{
				workspace.onRunningChanged();
			}
		}
	}

	/**
	 * 실행을 완전히 종료시켜주는 함수
	 */
	public void reset() {
		// The workspace is detached and nulled before teardown, so teardown's onRunningChanged
		// call is skipped on this path. All pending handler messages are dropped as well.
		running = false;
		if(workspace != null)
		{
			workspace.detach();
		}
		workspace = null;
		handler.removeCallbacksAndMessages(null);
		state = null;
		clearActions();
		listener = null;
		teardown();
	}

	public void stopBlock(Block node) {
		if (node != null) {
			handler.obtainMessage(2, node).sendToTarget();
		}
	}

	public DeviceManager getController() {
		return controller;
	}

	/**
	 * 수행상태를 관리하는 객체
	 */
	public Stopwatch getState() {
		// The Stopwatch is created lazily and dropped by reset, so the first call after a reset
		// returns a fresh one.
		if (state == null) {
			state = new Stopwatch();
		}
		return state;
	}

	/**
	 * 처음 요청될 때 생성하여 돌려준다.
	 */
	public ChatClient getRenderer() {
		if (renderer == null) {
			renderer = new ChatClient();
		}
		return renderer;
	}

	public void pauseActions() {
		for (Object obj : actions) {
			SoundController a = (SoundController) obj;
			a.stopPlayback();
		}
	}

	public ReceiveStateManager getStateMachine() {
		return stateMachine;
	}

	/**
	 * Removes any queued step message first, so at most one is pending. Delay mode 0 posts it now,
	 * 1 posts it after one second, and any other value posts none. Nothing is posted without a
	 * listener.
	 */
	void scheduleNext() {
		if (listener != null) {
			handler.removeMessages(0);
			if (delayMode == 0) {
				handler.sendEmptyMessage(0);
			} else if (delayMode == 1) {
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

	/**
	 * 수행을 끝내고 기정상태로 복귀시킨다. 초기값으로 되돌려놓는다.
	 */
	public void teardown() {
		running = false;
		taskQueue.clearTasks();
		handler.removeMessages(0);
		if (scene != null) {
			scene.onExit(this);
		}
		scene = null;
		hardware.refreshAll();
		stateMachine.reset();
		dashboardPanel.restore();
		dashboard.resetGamepad();
		clearActions();
		// The renderer is dropped so that getRenderer builds a new one for the next run.
		if (renderer != null) {
			renderer.reset();
			renderer = null;
		}
		if(workspace != null)
		{
			workspace.onRunningChanged();
		}
	}

	/**
	 * 감지함수, 갱신함수
	 */
	public void tick() {
		if (running) {
            final Lifecycle s = scene;
            if (s != null) {
                // The exit is checked before the modules update, so the frame that finds the exit
                // still updates them once.
                final boolean isTryingExit = s.canLeave(this);
				final FrameUpdatable[] m = modules;
				for (FrameUpdatable a : m) {
					a.update();
				}
				// This stops further ticks and empties the queue, so the processTasks call below
				// finds nothing to run. The scene stays set until teardown.
				if (isTryingExit) {
					running = false;
					taskQueue.clearTasks();
                    SoundEffects.play(3);
					scheduleNext();
				}
				taskQueue.processTasks();
				if(workspace != null) {
					workspace.onTick();
				}
			}
		}
	}

	public GamepadController getDashboard() {
		return dashboard;
	}

	public LayoutState getDashboardPanel() {
		return dashboardPanel;
	}
}
