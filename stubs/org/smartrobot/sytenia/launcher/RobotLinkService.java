/*
 * Stand-in for the separate robot-link service app (package org.smartrobot.sytenia.launcher): not
 * that app, only the part of its service contract the app calls, with simulated robots in place
 * of robots reached over Bluetooth. Written from the app's callers.
 */
package org.smartrobot.sytenia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import org.sytenia.android.aidl.HardwareCallback;
import org.sytenia.android.aidl.HardwareListener;
import org.sytenia.android.aidl.HardwareServiceStub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The robot-link service binder. Once the app registers, it calls onRefresh() on the main looper
 * every 20 ms and then reads each robot's outgoing frame; sensor values set here reach the app
 * through readData, each value once.
 * <p>
 * A frame is a run of entries: property id (int), width (byte: 4 int, 5 float, 6 string), entry
 * count (int), then the entries.
 */
public class RobotLinkService extends HardwareServiceStub {
	public static final String PACKAGE = "org.smartrobot.sytenia.launcher";
	public static final String ACTION = "org.sytenia.intent.action.HARDWARE";
	public static final String CATEGORY = "org.sytenia.intent.category.HARDWARE";
	public static final String ACTION_CONNECTION_STATE = "org.sytenia.intent.action.CONNECTION_STATE";
	private static final String EXTRA = "org.sytenia.intent.extra.";

	/** The tick period in milliseconds. */
	public static final long TICK = 20;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** The simulated robots: model code and index. */
	private final int[][] robots;

	private final Map<String, Bundle> configs = new HashMap<>();

	/** Per robot: the sensor values not yet read by the app. */
	private final Map<String, Map<Integer, int[]>> sensors = new HashMap<>();

	/** Per robot: the last outgoing frame, decoded by property id. */
	private final Map<String, Map<Integer, Object[]>> outputs = new HashMap<>();

	private HardwareCallback callback;
	private HardwareListener listener;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			final HardwareCallback current = callback;
			if (current == null) {
				return;
			}
			try {
				current.onRefresh();
				for (int[] robot : robots) {
					outputs.put(key(robot[0], robot[1]), decode(current.readData(robot[0], robot[1])));
				}
			} catch (RemoteException e) {
				// the app is gone
			}
			if (callback != null) {
				handler.postDelayed(this, TICK);
			}
		}
	};

	/**
	 * Simulates one robot of each model: Hamster, Albert School, Albert UO, Turtle, Hamster S.
	 */
	public RobotLinkService(Context context) {
		this(context, new int[][] { { 0x204, 0 }, { 0x205, 0 }, { 0x207, 0 }, { 0x209, 0 }, { 0x20E, 0 } });
	}

	/**
	 * Simulates the given robots, each {model code, index}.
	 */
	public RobotLinkService(Context context, int[][] robots) {
		this.context = context;
		this.robots = robots;
	}

	/** The intent the app binds with, as the installed app's service answers it. */
	public static Intent bindIntent() {
		return new Intent(ACTION).setPackage(PACKAGE).addCategory(CATEGORY);
	}

	/** The installed app's service component. */
	public static ComponentName component() {
		return new ComponentName(PACKAGE, PACKAGE + ".HardwareService");
	}

	private static String key(int modelCode, int index) {
		return modelCode + "_" + index;
	}

	@Override
	public void register(HardwareCallback callback, HardwareListener listener) {
		this.callback = callback;
		this.listener = listener;
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, TICK);
	}

	@Override
	public void unregister(HardwareCallback callback, HardwareListener listener) {
		this.callback = null;
		this.listener = null;
		handler.removeCallbacks(tick);
	}

	/**
	 * What 1 answers with the robot list.
	 */
	@Override
	public void request(int what, int intValue1, int intValue2, Bundle bundle) throws RemoteException {
		if (what == 1 && listener != null) {
			listener.onHardwareInfo(1, 0, 0, robotList());
		}
	}

	private Bundle robotList() {
		final int count = robots.length;
		final int[] models = new int[count];
		final int[] indexes = new int[count];
		final int[] states = new int[count];
		final String[] names = new String[count];
		final String[] addresses = new String[count];
		final Bundle config = new Bundle();
		for (int i = 0; i < count; i++) {
			models[i] = robots[i][0];
			indexes[i] = robots[i][1];
			states[i] = 2;
			names[i] = "Robot " + Integer.toHexString(models[i]) + " #" + indexes[i];
			addresses[i] = String.format("00:00:00:00:%02X:%02X", models[i] & 0xFF, indexes[i] & 0xFF);
			final Bundle robotConfig = configs.get(key(models[i], indexes[i]));
			if (robotConfig != null) {
				config.putBundle(key(models[i], indexes[i]), robotConfig);
			}
		}
		final Bundle bundle = new Bundle();
		bundle.putIntArray(EXTRA + "MODEL_CODE", models);
		bundle.putIntArray(EXTRA + "HARDWARE_INDEX", indexes);
		bundle.putIntArray(EXTRA + "HARDWARE_ICON", new int[count]);
		bundle.putStringArray(EXTRA + "HARDWARE_NAME", names);
		bundle.putStringArray(EXTRA + "HARDWARE_ADDRESS", addresses);
		bundle.putIntArray(EXTRA + "CONNECTION_STATE", states);
		bundle.putBundle(EXTRA + "HARDWARE_CONFIG", config);
		return bundle;
	}

	/**
	 * Returns the sensor values set since the last call for the robot, or null.
	 */
	@Override
	public synchronized byte[] readData(int modelCode, int index) {
		final Map<Integer, int[]> values = sensors.remove(key(modelCode, index));
		if (values == null) {
			return null;
		}
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);
		try {
			for (Map.Entry<Integer, int[]> entry : values.entrySet()) {
				out.writeInt(entry.getKey());
				out.writeByte(4);
				out.writeInt(entry.getValue().length);
				for (int v : entry.getValue()) {
					out.writeInt(v);
				}
			}
			out.flush();
		} catch (IOException e) {
			// not with a byte array
		}
		return bytes.toByteArray();
	}

	/**
	 * Sets a sensor value of a robot; the app gets it before its next tick.
	 */
	public synchronized void setSensor(int modelCode, int index, int propertyId, int... values) {
		Map<Integer, int[]> robot = sensors.get(key(modelCode, index));
		if (robot == null) {
			robot = new LinkedHashMap<>();
			sensors.put(key(modelCode, index), robot);
		}
		robot.put(propertyId, values.clone());
	}

	/**
	 * Returns the entries of a property in the robot's last outgoing frame, or null.
	 */
	public Object[] getOutput(int modelCode, int index, int propertyId) {
		final Map<Integer, Object[]> frame = outputs.get(key(modelCode, index));
		return frame == null ? null : frame.get(propertyId);
	}

	/** The first entry of a property in the robot's last outgoing frame as an int, or 0. */
	public int getOutputInt(int modelCode, int index, int propertyId) {
		final Object[] entries = getOutput(modelCode, index, propertyId);
		return entries == null || entries.length == 0 ? 0 : ((Number) entries[0]).intValue();
	}

	/** Sets the configuration sent with the robot list (e.g. Turtle calibration). */
	public void setConfig(int modelCode, int index, Bundle config) {
		configs.put(key(modelCode, index), config);
	}

	/**
	 * Broadcasts a connection state of a robot: 1 to 4 a state, 5 the connection lost.
	 */
	public void sendConnectionState(int modelCode, int index, int state) {
		final Intent intent = new Intent(ACTION_CONNECTION_STATE);
		intent.putExtra(EXTRA + "CONNECTION_STATE", state);
		intent.putExtra(EXTRA + "MODEL_CODE", modelCode);
		intent.putExtra(EXTRA + "HARDWARE_INDEX", index);
		context.sendBroadcast(intent);
	}

	private static Map<Integer, Object[]> decode(byte[] frame) {
		final Map<Integer, Object[]> values = new HashMap<>();
		if (frame == null) {
			return values;
		}
		final DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
		try {
			while (in.available() > 0) {
				final int id = in.readInt();
				final int width = in.readByte();
				final Object[] entries = new Object[in.readInt()];
				for (int i = 0; i < entries.length; i++) {
					entries[i] = width == 4 ? (Object) in.readInt() : width == 5 ? (Object) in.readFloat() : in.readUTF();
				}
				values.put(id, entries);
			}
		} catch (IOException e) {
			// a cut frame keeps the entries read so far
		}
		return values;
	}
}
