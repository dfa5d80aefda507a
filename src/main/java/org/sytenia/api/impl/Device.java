/*
 * Groups attached nodes and forwards sensor updates, actuator updates, reset and value lookup to
 * each node in attach order. A node is attached at most once, and attaching it sets this device as
 * the world of that node and its children. getIndex returns the id and getWidth returns the type
 * given to the constructor.
 */
package org.sytenia.api.impl;

import java.util.ArrayList;

import org.sytenia.api.Marker;
import org.sytenia.api.Robot;
import org.sytenia.api.Value;

public abstract class Device extends NamedBase implements Robot {
	private final int deviceId;
	private final int deviceType;

	/**
	 * Nodes in attach order, which is also the order that getValue searches them.
	 */
	private final ArrayList nodes = new ArrayList();

	private int value;
	private int height;
	private String label = "";

	protected Device(int deviceId, int deviceType) {
		this.deviceId = deviceId;
		this.deviceType = deviceType;
	}

	int getIndex() {
		return deviceId;
	}

	@Override
	public int getWidth() {
		// Returns the constructor's deviceType; DeviceRegistry uses it as an index key.
		return deviceType;
	}

	@Override
	public int getHeight() {
		return height;
	}

	protected void setValue(int value) {
		this.value = value;
	}

	protected void setCount(int height) {
		// setCount stores the value that getHeight returns.
		this.height = height;
	}

	protected void setLabel(String label) {
		this.label = label != null ? label : "";
	}

	protected void attach(Marker marker) {
		// Markers that are not Nodes, or are already in the list (by equals), are ignored.
		if (!(marker instanceof Node) || nodes.contains(marker)) {
			return;
		}
		Node node = (Node) marker;
		// Sets the world before the node is added, and setWorld passes it down to the node's
		// children.
		node.setWorld(this);
		nodes.add(node);
	}

	protected void updateSensors() {
		for (Object node : nodes) {
			((Node) node).updateSensors();
		}
	}

	@Override
	public void reset() {
		// Each node's refreshAll clears listeners on all its slots and its children's slots.
		for (Object node : nodes) {
			((Node) node).refreshAll();
		}
	}

	protected void updateActuators() {
		for (Object node : nodes) {
			((Node) node).updateActuators();
		}
	}

	@Override
	public Value getValue(int type) {
		// The first node in attach order that returns a non-null value wins; null means no node
		// holds the type.
		for (Object node : nodes) {
			Value value = ((Node) node).findProperty(type);
			if (value != null) {
				return value;
			}
		}
		return null;
	}
}
