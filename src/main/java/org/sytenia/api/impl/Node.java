/*
 * Owns a fixed array of value slots plus child nodes, and builds each slot from a tag and a width.
 * Slots implementing Output go into the sensors list and all others into the actuators list;
 * updateSensors and updateActuators apply pending changes for their list while holding lockUpdate,
 * then recurse into the children. findProperty searches this node's slots when the type's group
 * bits match, and otherwise searches the children. The world set by setWorld is passed to emit
 * when a value is sent.
 */
package org.sytenia.api.impl;

import java.util.ArrayList;

import org.sytenia.api.Marker;
import org.sytenia.api.Output;
import org.sytenia.api.Robot;
import org.sytenia.api.Value;

/**
 * Base class for nodes that own value slots and child nodes.
 */
public abstract class Node extends NamedBase implements Marker {
	/**
	 * Searched and updated in list order, depth first.
	 */
	private final ArrayList children = new ArrayList();
	private final ArrayList sensors = new ArrayList();
	private final ArrayList actuators = new ArrayList();

	/**
	 * The four locks are shared by every slot this node creates; lockWrite goes only to tag 1 and
	 * tag 3 slots.
	 */
	protected final Object lockRead = new Object();
	protected final Object lockWrite = new Object();
	protected final Object lockUpdate = new Object();
	protected final Object lockSync = new Object();

	private Robot world;

	private final int nodeGroup;

	/**
	 * Indexed by ordinal; an entry stays null until createProperty fills it.
	 */
	protected final BaseValue[] slots;

	protected Node(int typeGroup, int maxProperties) {
		nodeGroup = typeGroup;
		slots = new BaseValue[maxProperties];
	}

	public Value findProperty(int type) {
		// The bits above the low 20 select the node group that owns the type.
		if ((type & ~0xFFFFF) == nodeGroup) {
			// Example: with nodeGroup 0x00300000, type 0x00300005 masks to 0x00300000, which
			// matches, and the slot whose getPropertyId equals the full type is returned; a match
			// on group alone never falls through to the children.
			for (BaseValue slot : slots) {
				if (slot != null && slot.getPropertyId() == type) {
					return slot;
				}
			}
			return null;
		}

		// Other groups are searched in the children, depth first, and the first non-null result
		// wins.
		for (Object child : children) {
			Value value = ((Node) child).findProperty(type);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	protected Value createProperty(int ordinal, int accessor, String type, int tag, int width, int length, float min,
			float max, Object def) {
		// An out-of-range ordinal creates nothing and leaves slots unchanged.
		if (ordinal < 0 || ordinal >= slots.length) {
			return null;
		}

		BaseValue slot = null;
		// The tag picks one of four slot kinds, and within each kind width 4 builds an int slot, 5
		// a float slot and 6 a string slot; any other combination returns null and stores nothing.
		switch (tag) {
		case 0:
			switch (width) {
			case 4:
				// For int slots, min and max are truncated by the cast, so 1.7f becomes 1.
				slot = new ScalarProperty(this, accessor, type, length, (int) min, (int) max, def, lockRead, lockUpdate, lockSync);
				break;
			case 5:
				slot = new FixedFloatValue(this, accessor, type, length, min, max, def, lockRead, lockUpdate, lockSync);
				break;
			case 6:
				slot = new StringScalarProperty(this, accessor, type, length, def, lockRead, lockUpdate, lockSync);
				break;
			}
			break;
		case 1:
			switch (width) {
			case 4:
				slot = new FixedIntValue(this, accessor, type, length, (int) min, (int) max, def, lockRead, lockWrite, lockUpdate, lockSync);
				break;
			case 5:
				slot = new ObservableFloatValue(this, accessor, type, length, min, max, def, lockRead, lockWrite, lockUpdate, lockSync);
				break;
			case 6:
				slot = new StringActuator(this, accessor, type, length, def, lockRead, lockWrite, lockUpdate, lockSync);
				break;
			}
			break;
		case 2:
			switch (width) {
			case 4:
				slot = new Sensor2(this, accessor, type, length, (int) min, (int) max, def, lockRead, lockUpdate, lockSync);
				break;
			case 5:
				slot = new SingleFloatValue(this, accessor, type, length, min, max, def, lockRead, lockUpdate, lockSync);
				break;
			case 6:
				slot = new StringSensor(this, accessor, type, length, def, lockRead, lockUpdate, lockSync);
				break;
			}
			break;
		case 3:
			switch (width) {
			case 4:
				slot = new IntScalarValue(this, accessor, type, length, (int) min, (int) max, def, lockRead, lockWrite, lockUpdate, lockSync);
				break;
			case 5:
				slot = new ScalarFloatValue(this, accessor, type, length, min, max, def, lockRead, lockWrite, lockUpdate, lockSync);
				break;
			case 6:
				slot = new StringSink(this, accessor, type, length, def, lockRead, lockWrite, lockUpdate, lockSync);
				break;
			}
			break;
		}

		if (slot != null) {
			// A new slot at a filled ordinal replaces the old one in the array.
			slots[ordinal] = slot;
			if (slot instanceof Output) {
				sensors.add(slot);
			} else {
				actuators.add(slot);
			}
		}
		return slot;
	}

	protected void sendValue(int ordinal, long tick) {
		// Precondition: the slot at ordinal must already have been created.
		if (ordinal < 0 || ordinal >= slots.length) {
			return;
		}
		// world is null until setWorld has been called.
		slots[ordinal].emit(world, tick);
	}

	protected void onPropertyAdded(Value value) {
	}

	void setWorld(Robot newWorld) {
		world = newWorld;
		for (Object child : children) {
			((Node) child).setWorld(newWorld);
		}
	}

	protected Object getPropertyValue(Value value) {
		return value instanceof BaseValue ? ((BaseValue) value).getStorage() : null;
	}

	public void refreshAll() {
		// Listeners are cleared under lockSync; the children are handled after the lock is
		// released, each under its own lock.
		synchronized (lockSync) {
			for (BaseValue slot : slots) {
				if (slot != null) {
					slot.clearListeners();
				}
			}
		}

		for (Object child : children) {
			((Node) child).refreshAll();
		}
	}

	protected void disableProperty(int ordinal) {
		// Same precondition as sendValue: the slot must exist.
		if (ordinal >= 0 && ordinal < slots.length) {
			slots[ordinal].markPending();
		}
	}

	protected Object getPropertyData(Value value) {
		return value instanceof BaseValue ? ((BaseValue) value).getRawData() : null;
	}

	protected void updateSensors() {
		// Only slots implementing Output are applied here; each child then runs under its own
		// lockUpdate.
		synchronized (lockUpdate) {
			for (Object sensor : sensors) {
				((BaseValue) sensor).applyPending();
			}
		}

		for (Object child : children) {
			((Node) child).updateSensors();
		}
	}

	protected void updateActuators() {
		synchronized (lockUpdate) {
			for (Object actuator : actuators) {
				((BaseValue) actuator).applyPending();
			}
		}

		for (Object child : children) {
			((Node) child).updateActuators();
		}
	}
}
