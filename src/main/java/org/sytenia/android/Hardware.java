package org.sytenia.android;

import android.os.Bundle;
import android.os.RemoteException;

import org.sytenia.android.aidl.HardwareService;
import org.sytenia.api.Output;
import org.sytenia.api.Value;
import org.sytenia.api.impl.Device;
import org.sytenia.api.impl.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One connected robot. Its nodes hold the property slots; prepare() takes the sensor frame the
 * service holds for the robot into the sensor slots before a tick, finish() applies the values
 * written in the tick, and getData() encodes them into the outgoing frame.
 * <p>
 * A frame is a run of entries: property id (int), width (byte: 4 int, 5 float, 6 string), entry
 * count (int), then the entries.
 */
public abstract class Hardware extends Device {

	/** Table columns: the app writes (W) or the robot feeds (S) the slot; int (I) or float (F). */
	protected static final int W = 1, S = 2, I = 4, F = 5;

	/** The per-robot configuration. */
	private final ConfigHolder config;

	/** The nodes added by {@link #addNode(int, int[][])}. */
	private final ArrayList nodes = new ArrayList();

	/** The service this robot is attached to. */
	private HardwareService service;

	protected Hardware(int nodeGroup, int index, ConfigHolder config) {
		super(nodeGroup, index);
		this.config = config;
	}

	/**
	 * Adds a node of the given group. Each row of the table is {property id, tag, width, length}
	 * and may add {min, max}; tag and width as in {@link Node}: tags 0 and 2 are fed from the
	 * robot, tags 1 and 3 are written by the app; width 4 int, 5 float, 6 string.
	 */
	protected final void addNode(int group, int[][] table) {
		final PropertyNode node = new PropertyNode(group, table);
		nodes.add(node);
		attach(node);
	}

	public void setIcon(int icon) {
		setValue(icon);
	}

	public void setAddress(String address) {
		setLabel(address);
	}

	public void setConnectionState(int state) {
		setCount(state);
	}

	/**
	 * Hands the configuration to the holder, which restores the state from it.
	 */
	public void setConfig(Bundle bundle) {
		config.setConfig(bundle);
	}

	protected void restoreState(Bundle bundle) {
	}

	public Object getConfig() {
		return config;
	}

	public void attach(HardwareService service) {
		this.service = service;
	}

	public void detach(HardwareService service) {
		if (this.service == service) {
			this.service = null;
		}
	}

	/**
	 * Takes the sensor frame from the service and applies the received values.
	 */
	public void prepare() {
		final HardwareService current = service;
		if (current != null) {
			try {
				final byte[] frame = current.readData(getCapacity(), getWidth());
				if (frame != null) {
					receive(frame);
				}
			} catch (RemoteException e) {
				// pass
			}
		}
		updateSensors();
	}

	/**
	 * Applies the values written in this tick.
	 */
	public void finish() {
		updateActuators();
	}

	/**
	 * Returns the outgoing frame: every slot the app writes, with its applied entries.
	 */
	public byte[] getData() {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);
		try {
			for (Object node : nodes) {
				((PropertyNode) node).write(out);
			}
			out.flush();
		} catch (IOException e) {
			// pass
		}
		return bytes.toByteArray();
	}

	/**
	 * Stores the entries of a sensor frame as the slots' pending data.
	 */
	void receive(byte[] frame) {
		final DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
		try {
			while (in.available() > 0) {
				final int id = in.readInt();
				final int width = in.readByte();
				final int count = in.readInt();
				final Object[] entries = new Object[count];
				for (int i = 0; i < count; i++) {
					entries[i] = width == 4 ? (Object) in.readInt() : width == 5 ? (Object) in.readFloat() : in.readUTF();
				}
				for (Object node : nodes) {
					if (((PropertyNode) node).read(id, entries)) {
						break;
					}
				}
			}
		} catch (IOException e) {
			// pass
		}
	}

	/**
	 * A node of property slots built from a table.
	 */
	private static final class PropertyNode extends Node {
		private final int[] ids;

		PropertyNode(int group, int[][] table) {
			super(group, table.length);
			ids = new int[table.length];
			for (int i = 0; i < table.length; i++) {
				final int[] row = table[i];
				ids[i] = row[0];
				final float min = row.length > 5 ? row[4] : Integer.MIN_VALUE;
				final float max = row.length > 5 ? row[5] : Integer.MAX_VALUE;
				final Object def = row[2] == 6 ? (Object) "" : (Object) Integer.valueOf(0);
				createProperty(i, row[0], null, row[1], row[2], row[3], min, max, def);
			}
		}

		void write(DataOutputStream out) throws IOException {
			for (int i = 0; i < slots.length; i++) {
				final Value slot = slots[i];
				if (slot instanceof Output) {
					continue;
				}
				final Object data = getPropertyValue(slot);
				out.writeInt(ids[i]);
				if (data instanceof int[]) {
					final int[] values = (int[]) data;
					out.writeByte(4);
					out.writeInt(values.length);
					for (int v : values) {
						out.writeInt(v);
					}
				} else if (data instanceof float[]) {
					final float[] values = (float[]) data;
					out.writeByte(5);
					out.writeInt(values.length);
					for (float v : values) {
						out.writeFloat(v);
					}
				} else {
					final String[] values = data instanceof String[] ? (String[]) data : new String[0];
					out.writeByte(6);
					out.writeInt(values.length);
					for (String v : values) {
						out.writeUTF(v == null ? "" : v);
					}
				}
			}
		}

		/**
		 * Copies received entries into the pending data of the sensor slot with the id.
		 */
		boolean read(int id, Object[] entries) {
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] != id) {
					continue;
				}
				final Value slot = slots[i];
				if (!(slot instanceof Output)) {
					return true;
				}
				final Object data = getPropertyData(slot);
				if (data instanceof int[]) {
					final int[] values = (int[]) data;
					for (int k = 0; k < values.length && k < entries.length; k++) {
						values[k] = ((Number) entries[k]).intValue();
					}
				} else if (data instanceof float[]) {
					final float[] values = (float[]) data;
					for (int k = 0; k < values.length && k < entries.length; k++) {
						values[k] = ((Number) entries[k]).floatValue();
					}
				} else if (data instanceof String[]) {
					final String[] values = (String[]) data;
					for (int k = 0; k < values.length && k < entries.length; k++) {
						values[k] = String.valueOf(entries[k]);
					}
				}
				disableProperty(i);
				return true;
			}
			return false;
		}
	}
}
