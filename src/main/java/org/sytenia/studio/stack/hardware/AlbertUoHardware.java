/*
 * Sends commands to one robot model through numbered properties and keeps local mirrors of 7340035
 * to 7340039 that the getters answer from, so those reads never reach super. Most motion methods
 * cancel the current motion task and then either write two drive values and a step count to
 * 7340040 and return a new CompletableTask, or zero those three properties and return null when
 * the count is not positive. A second slot, counterTask, holds the work started by startCounter
 * and startTimed, and rpm scales the time startTimed computes. onDataChanged captures Value
 * handles from the robot data, and both getProperty and onStart use them.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.api.Robot;
import org.sytenia.api.Value;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.block.hardware.albert.uo.UoAlbertResourceProvider;
import org.sytenia.studio.stack.graph.GraphModel;
import org.sytenia.studio.stack.graph.ProximityGraphSource;
import org.sytenia.studio.stack.util.Rounding;

import robot.albert.uo.AlbertUoRobot;
import school.hamster.android.stack.R;

/**
 * Keeps local copies of ports 7340035 to 7340039 so reads of them need no robot data. Every write
 * path (setFloatProperty, setIntPropertyAt, setIntProperty) updates the copy first and then delegates to
 * super. A new write path must do the same, or the copies go stale.
 */
public final class AlbertUoHardware extends HardwareItem {
	/**
	 * Mirror of 7340035. setFloatProperty keeps the fraction, setIntProperty stores a whole
	 * number, and getIntProperty truncates toward zero, so 12.7 reads back as 12.
	 */
	private float posX;
	private float posY;
	/**
	 * Mirrors of the three entries of 7340037; the next array does the same for 7340038. Only
	 * indexes 0 to 2 are ever written.
	 */
	private final int[] channelValues1 = new int[3];
	private final int[] channelValues2 = new int[3];
	private float angle;
	/**
	 * At most one motion task is held; every start method calls cancelMotion first, so starting a
	 * new motion completes the old task.
	 */
	private CompletableTask motionTask;
	/**
	 * Shared zero block that onStart writes to the three-entry ports. It is never changed, so one
	 * instance serves every call.
	 */
	private static final int[] ZEROS = new int[3];
	/**
	 * Handles from 7340032 to 7340059, filled by onDataChanged. They stay null until robot data
	 * first arrives, so each use in onStart checks for null.
	 */
	private Value port7340032;
	private Value port7340033;
	private Value port7340034;
	private Value port7340035;
	private Value port7340036;
	private Value port7340037;
	private Value port7340038;
	private Value port7340039;
	private Value port7340040;
	private Value port7340041;
	private Value port7340042;
	private Value port7340043;
	private Value port7340044;
	private Value port7340045;
	private Value port7340046;
	private Value port7340047;
	private Value port7340048;
	private Value port7340049;
	private Value port7340050;
	private Value port7340051;
	private Value port7340052;
	private Value port7340053;
	private Value port7340054;
	private Value port7340055;
	private Value port7340056;
	private Value port7340057;
	private Value port7340058;
	private Value port7340059;
	/**
	 * Divisor for the durations in startTimed. setSpeedLimit only accepts positive values and
	 * onStart restores 60, so the division never sees zero.
	 */
	private float rpm = 60.0F;
	private CompletableTask counterTask;

	AlbertUoHardware() {
	}

	/**
	 * Reads and empties the slot before calling complete(), so the slot is already null while
	 * complete() runs. An empty slot does nothing.
	 */
	private void cancelMotion() {
		final CompletableTask t = motionTask;
		motionTask = null;
		if (t != null) {
			t.complete();
		}
	}

	private void cancelCounter() {
		final CompletableTask t = counterTask;
		counterTask = null;
		if (t != null) {
			t.complete();
		}
	}

	/**
	 * n is written to 7340042 and used as the pulse count, and value must be non-zero for anything
	 * to happen. For example, startCounterSingle(0) arrives as n = 0 and value = 1: it writes 0 to
	 * 7340042, starts no task and returns null. startCounter(5, 2) writes 5 and returns a
	 * RepeatPulse with value 2 and count 5.
	 */
	private CompletableTask startCounterTask(final int n, final int value) {
		cancelCounter();
		final CompletableTask t = counterTask;
		counterTask = null;
		if (t != null) {
			t.complete();
		}
		if (value != 0) {
			setIntProperty(7340042, n);
			if (n > 0) {
				counterTask = new RepeatPulse(this, value, n);
				return counterTask;
			}
		}
		return null;
	}

	private CompletableTask startCounterSingle(final int value) {
		return startCounterTask(value, 1);
	}

	/**
	 * Scales the distance by 82.6 and rounds through Rounding.round. For example, 10 gives 826
	 * ticks and 0 gives 0, which sends the caller down its stop path.
	 */
	private static int distanceToTicks(final float n) {
		return Rounding.round(82.6F * n);
	}

	/**
	 * Returns 0 when there is no robot data, so the turn methods that use it take their stop path
	 * instead of moving.
	 */
	private int toTicksA(final float n) {
		final AlbertUoRobot data = getRobotData();
		return (data == null) ? 0 : data.toSpinLeftTicks(n);
	}

	private int toTicksB(final float n) {
		final AlbertUoRobot data = getRobotData();
		return (data == null) ? 0 : data.toSpinRightTicks(n);
	}

	private int toTicksC(final float n) {
		final AlbertUoRobot data = getRobotData();
		return (data == null) ? 0 : data.toPivotLeftTicks(n);
	}

	private int toTicksD(final float n) {
		final AlbertUoRobot data = getRobotData();
		return (data == null) ? 0 : data.toPivotRightTicks(n);
	}

	public float getLimitD() {
		return AlbertUoDefaults.getTurnAngle();
	}

	@Override
	public void onReset() {
		// Pushes one sample into each of series 0 to 12 and then advances the graph with tick().
		// Nothing is recorded when there is no graph.
		final GraphModel graph = getGraph();
		if (graph != null) {
			graph.addSample(0, getLeftCount());
			graph.addSample(1, getRightCount());
			graph.addSample(2, getFrontCount());
			graph.addSample(3, getValueA());
			graph.addSample(4, getValueB());
			graph.addSample(5, getValueC());
			graph.addSample(6, getValueD());
			graph.addSample(7, getValueE());
			graph.addSample(8, getValueF());
			graph.addSample(9, getValueG());
			graph.addSample(10, getValueH());
			graph.addSample(11, getIntProperty(7340055));
			graph.addSample(12, getIntProperty(7340056));
			graph.tick();
		}
	}

	@Override
	protected GraphModel createGraph() {
		return new ProximityGraphSource();
	}

	@Override
	public Robot getData() {
		return getRobotData();
	}

	/**
	 * Mirrored single ports answer only at index 0, and the two arrays answer at indexes 0 to 2.
	 * Any other index gives 0 and is not passed to super.
	 */
	@Override
	public int getIntProperty(final int property, final int index) {
		switch (property) {
		case 7340035:
			if (index == 0) {
				return (int) posX;
			}
			return 0;
		case 7340036:
			if (index == 0) {
				return (int) posY;
			}
			return 0;
		case 7340037:
			if (index >= 0 && index < 3) {
				return channelValues1[index];
			}
			return 0;
		case 7340038:
			if (index >= 0 && index < 3) {
				return channelValues2[index];
			}
			return 0;
		case 7340039:
			if (index == 0) {
				return (int) angle;
			}
			return 0;
		default:
			return super.getIntProperty(property, index);
		}
	}

	@Override
	public Value getProperty(final int property) {
		// Returns the handle captured by onDataChanged. The result is null before robot data
		// arrives and for any number outside 7340032 to 7340059.
		switch (property) {
		case 7340032:
			return port7340032;
		case 7340033:
			return port7340033;
		case 7340034:
			return port7340034;
		case 7340035:
			return port7340035;
		case 7340036:
			return port7340036;
		case 7340037:
			return port7340037;
		case 7340038:
			return port7340038;
		case 7340039:
			return port7340039;
		case 7340040:
			return port7340040;
		case 7340041:
			return port7340041;
		case 7340042:
			return port7340042;
		case 7340043:
			return port7340043;
		case 7340044:
			return port7340044;
		case 7340045:
			return port7340045;
		case 7340046:
			return port7340046;
		case 7340047:
			return port7340047;
		case 7340048:
			return port7340048;
		case 7340049:
			return port7340049;
		case 7340050:
			return port7340050;
		case 7340051:
			return port7340051;
		case 7340052:
			return port7340052;
		case 7340053:
			return port7340053;
		case 7340054:
			return port7340054;
		case 7340055:
			return port7340055;
		case 7340056:
			return port7340056;
		case 7340057:
			return port7340057;
		case 7340058:
			return port7340058;
		case 7340059:
			return port7340059;
		default:
		}
		return null;
	}

	@Override
	public void reset() {
		// Clears only the shared provider instance. The mirrors, tasks and port handles are left
		// as they are.
		UoAlbertResourceProvider.clearInstance();
	}

	public void setSpeed(final float n) {
		setVelocity(n, n);
	}

	/**
	 * Same order as stop(): cancel the motion task, zero the count in 7340040, then write the new
	 * values. Each write also updates posX and posY.
	 */
	public void setVelocity(final float x, final float y) {
		cancelMotion();
		setIntProperty(7340040, 0);
		setFloatProperty(7340035, x);
		setFloatProperty(7340036, y);
	}

	/**
	 * Each entry goes through setIntPropertyAt so the local arrays and super stay in step.
	 */
	public void setChannelValues(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
		setIntPropertyAt(7340037, 0, n);
		setIntPropertyAt(7340037, 1, n2);
		setIntPropertyAt(7340037, 2, n3);
		setIntPropertyAt(7340038, 0, n4);
		setIntPropertyAt(7340038, 1, n5);
		setIntPropertyAt(7340038, 2, n6);
	}

	@Override
	protected void onDataChanged(final Robot dataOrNull) {
		// A null argument leaves the earlier handles in place rather than clearing them.
		if (dataOrNull != null) {
			port7340032 = dataOrNull.getValue(7340032);
			port7340033 = dataOrNull.getValue(7340033);
			port7340034 = dataOrNull.getValue(7340034);
			port7340035 = dataOrNull.getValue(7340035);
			port7340036 = dataOrNull.getValue(7340036);
			port7340037 = dataOrNull.getValue(7340037);
			port7340038 = dataOrNull.getValue(7340038);
			port7340039 = dataOrNull.getValue(7340039);
			port7340040 = dataOrNull.getValue(7340040);
			port7340041 = dataOrNull.getValue(7340041);
			port7340042 = dataOrNull.getValue(7340042);
			port7340043 = dataOrNull.getValue(7340043);
			port7340044 = dataOrNull.getValue(7340044);
			port7340045 = dataOrNull.getValue(7340045);
			port7340046 = dataOrNull.getValue(7340046);
			port7340047 = dataOrNull.getValue(7340047);
			port7340048 = dataOrNull.getValue(7340048);
			port7340049 = dataOrNull.getValue(7340049);
			port7340050 = dataOrNull.getValue(7340050);
			port7340051 = dataOrNull.getValue(7340051);
			port7340052 = dataOrNull.getValue(7340052);
			port7340053 = dataOrNull.getValue(7340053);
			port7340054 = dataOrNull.getValue(7340054);
			port7340055 = dataOrNull.getValue(7340055);
			port7340056 = dataOrNull.getValue(7340056);
			port7340057 = dataOrNull.getValue(7340057);
			port7340058 = dataOrNull.getValue(7340058);
			port7340059 = dataOrNull.getValue(7340059);
		}
	}

	/**
	 * For the channel ports only entry 0 is set here; entries 1 and 2 need setIntPropertyAt. The float
	 * is truncated toward zero, so 2.9 stores 2.
	 */
	@Override
	public boolean setFloatProperty(final int property, final float n) {
		switch (property) {
		case 7340035:
			posX = n;
			break;
		case 7340036:
			posY = n;
			break;
		case 7340037:
			channelValues1[0] = (int) n;
			break;
		case 7340038:
			channelValues2[0] = (int) n;
			break;
		case 7340039:
			angle = n;
			break;
		}
		return super.setFloatProperty(property, n);
	}

	@Override
	public boolean setIntPropertyAt(final int property, final int index, final int value) {
		// The mirror changes only for a valid index, for example index 0 of 7340035 or indexes 0
		// to 2 of 7340037. Every call still reaches super, even with an index the mirrors ignore.
		switch (property) {
		case 7340035:
			if (index == 0) {
				posX = value;
			}
			break;
		case 7340036:
			if (index == 0) {
				posY = value;
			}
			break;
		case 7340037:
			if (index >= 0 && index < 3) {
				channelValues1[index] = value;
			}
			break;
		case 7340038:
			if (index >= 0 && index < 3) {
				channelValues2[index] = value;
			}
			break;
		case 7340039:
			if (index == 0) {
				angle = value;
			}
			break;
		}
		return super.setIntPropertyAt(property, index, value);
	}

	@Override
	public int getIntProperty(final int property) {
		switch (property) {
		case 7340035:
			return (int) posX;
		case 7340036:
			return (int) posY;
		case 7340037:
			return channelValues1[0];
		case 7340038:
			return channelValues2[0];
		case 7340039:
			return (int) angle;
		default:
			return super.getIntProperty(property);
		}
	}

	@Override
	public String getName() {
		return "kr.robomation.physical.albert.uo";
	}

	/**
	 * With value 5 and n 30, both drive properties get 30, 7340040 gets 5 and an IdleReleaseSix is
	 * returned. With value 0 everything is zeroed and null is returned.
	 */
	public CompletableTask startMove(final int value, final float n) {
		cancelMotion();
		if (value > 0) {
			setFloatProperty(7340035, n);
			setFloatProperty(7340036, n);
			setIntProperty(7340040, value);
			motionTask = new IdleReleaseSix(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	/**
	 * Adds to the mirrored values, not to values read from the robot. For example, posX 20, posY
	 * 10 and n 5 give setVelocity(25, 15).
	 */
	public void addToPosition(final float n) {
		setVelocity(posX + n, posY + n);
	}

	public void addPosition(final float n, final float n2) {
		setVelocity(posX + n, posY + n2);
	}

	public void setAllAxes(final int n, final int n2, final int n3) {
		setChannelValues(n, n2, n3, n, n2, n3);
	}

	/**
	 * Cached ports take n2 before super sees it.
	 */
	@Override
	public boolean setIntProperty(final int n, final int n2) {
		switch (n) {
		case 7340035:
			posX = n2;
			break;
		case 7340036:
			posY = n2;
			break;
		case 7340037:
			channelValues1[0] = n2;
			break;
		case 7340038:
			channelValues2[0] = n2;
			break;
		case 7340039:
			angle = n2;
			break;
		}
		return super.setIntProperty(n, n2);
	}

	@Override
	public float getFloatProperty(final int property) {
		switch (property) {
		case 7340035:
			return posX;
		case 7340036:
			return posY;
		case 7340037:
			return channelValues1[0];
		case 7340038:
			return channelValues2[0];
		case 7340039:
			return angle;
		default:
			return super.getFloatProperty(property);
		}
	}

	@Override
	public int getType() {
		return 519;
	}

	/**
	 * A negative distance is made positive and the value's sign is flipped, so n = -2 and n2 = 40
	 * become 2 and -40. The tick count is then Rounding.round(165.2), and the same n2 goes to both
	 * properties.
	 */
	public CompletableTask startTurnLeft(float n, float n2) {
		cancelMotion();
		if (n < 0F) {
			n = -n;
			n2 = -n2;
		}
		final int distanceToTicks = distanceToTicks(n);
		if (distanceToTicks > 0) {
			setFloatProperty(7340035, n2);
			setFloatProperty(7340036, n2);
			setIntProperty(7340040, distanceToTicks);
			motionTask = new AlbertUoIdleCheck(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	/**
	 * Writes the negated value to both 7340035 and 7340036.
	 */
	public CompletableTask startTurnRight(final int value, final float n) {
		cancelMotion();
		if (value > 0) {
			setFloatProperty(7340035, -n);
			setFloatProperty(7340036, -n);
			setIntProperty(7340040, value);
			motionTask = new IdleReleaseEight(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	/**
	 * Changes only 7340035. 7340036 keeps its last value, but the count in 7340040 is zeroed.
	 */
	public void setX(final float n) {
		cancelMotion();
		setIntProperty(7340040, 0);
		setFloatProperty(7340035, n);
	}

	public void addX(final float n) {
		setX(posX + n);
	}

	/**
	 * 7340043 is not mirrored, so both entries go to super and any read of them comes from super.
	 */
	public void setLimits(final int n, final int n2) {
		setIntPropertyAt(7340043, 0, n);
		setIntPropertyAt(7340043, 1, n2);
	}

	/**
	 * Builds the new values from the mirrors plus the deltas. For example, channelValues1 {1, 2,
	 * 3} with deltas (1, 1, 1) writes {2, 3, 4}, and the same deltas are added to channelValues2.
	 */
	public void addAllChannelValues(final int n, final int n2, final int n3) {
		setChannelValues(channelValues1[0] + n, channelValues1[1] + n2, channelValues1[2] + n3, channelValues2[0] + n,
				channelValues2[1] + n2, channelValues2[2] + n3);
	}

	/**
	 * Zeros 7340040 first because this motion is timed by the task's count from
	 * Rounding.roundTimes50, not by a step count. The null path therefore only needs to zero the
	 * two drive values.
	 */
	public CompletableTask startArc(final float n, final float n2) {
		cancelMotion();
		setIntProperty(7340040, 0);
		final int roundTimes50 = Rounding.roundTimes50(n);
		if (roundTimes50 > 0) {
			setFloatProperty(7340035, n2);
			setFloatProperty(7340036, n2);
			motionTask = new CountdownReleaseFour(this, roundTimes50);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		return null;
	}

	/**
	 * Writes -n to 7340035 and n to 7340036, so the two values have opposite signs.
	 */
	public CompletableTask startRotate(final int value, final float n) {
		cancelMotion();
		if (value > 0) {
			setFloatProperty(7340035, -n);
			setFloatProperty(7340036, n);
			setIntProperty(7340040, value);
			motionTask = new IdleReleaseTen(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	/**
	 * Zeros the angle mirror and 7340041 before the counter starts, so it does not run alongside
	 * the settings made by setAngle or setCounter.
	 */
	public CompletableTask startCounter(final int n, final int n2) {
		setIntProperty(7340039, 0);
		setIntProperty(7340041, 0);
		return startCounterTask(n, n2);
	}

	public void addY(final float n) {
		setY(posY + n);
	}

	public void setY(final float n) {
		cancelMotion();
		setIntProperty(7340040, 0);
		setFloatProperty(7340036, n);
	}

	public void setAllChannels(final int n) {
		setChannelValues(n, n, n, n, n, n);
	}

	public void setChannelValues1(final int n, final int n2, final int n3) {
		setIntPropertyAt(7340037, 0, n);
		setIntPropertyAt(7340037, 1, n2);
		setIntPropertyAt(7340037, 2, n3);
	}

	@Override
	public int getVariant() {
		return R.drawable.ic_robomation_albert_uo;
	}

	public void setChannelValues1Uniform(final int n) {
		setChannelValues1(n, n, n);
	}

	public void addChannelValues1(final int n, final int n2, final int n3) {
		setChannelValues1(channelValues1[0] + n, channelValues1[1] + n2, channelValues1[2] + n3);
	}

	@Override
	public int getCategory() {
		return R.string.category_uo_albert;
	}

	/**
	 * Rounds the float count with Rounding.round. A count that rounds to 0 or below stops instead
	 * of moving.
	 */
	public CompletableTask startMoveDistance(final float n, final float n2) {
		return startMove(Rounding.round(n), n2);
	}

	public CompletableTask startSlideRight(final int value, final float x) {
		cancelMotion();
		if (value > 0) {
			setFloatProperty(7340035, x);
			setFloatProperty(7340036, -x);
			setIntProperty(7340040, value);
			motionTask = new IdleReleaseOne(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	public void setChannelValues2Uniform(final int n) {
		setChannelValues2(n, n, n);
	}

	public void setChannelValues2(final int n, final int n2, final int n3) {
		setIntPropertyAt(7340038, 0, n);
		setIntPropertyAt(7340038, 1, n2);
		setIntPropertyAt(7340038, 2, n3);
	}

	/**
	 * After the sign fold, the negated value is written. For example, n = -3 and n2 = 20 become 3
	 * and -20, so 20 is written to both properties.
	 */
	public CompletableTask moveBackwardByDistance(float n, float n2) {
		cancelMotion();
		if (n < 0F) {
			n = -n;
			n2 = -n2;
		}
		final int distanceToTicks = distanceToTicks(n);
		if (distanceToTicks > 0) {
			setFloatProperty(7340035, -n2);
			setFloatProperty(7340036, -n2);
			setIntProperty(7340040, distanceToTicks);
			motionTask = new IdleReleaseSeven(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	/**
	 * Only 7340036 gets the value, and 7340035 is held at 0.
	 */
	public CompletableTask startBackTurn(final int value, final float n) {
		cancelMotion();
		if (value > 0) {
			setIntProperty(7340035, 0);
			setFloatProperty(7340036, n);
			setIntProperty(7340040, value);
			motionTask = new IdleReleaseThree(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	public void addChannelValues2(final int n, final int n2, final int n3) {
		setChannelValues2(channelValues2[0] + n, channelValues2[1] + n2, channelValues2[2] + n3);
	}

	public CompletableTask startBackArc(final float n, final float n2) {
		cancelMotion();
		setIntProperty(7340040, 0);
		final int roundTimes50 = Rounding.roundTimes50(n);
		if (roundTimes50 > 0) {
			setFloatProperty(7340035, -n2);
			setFloatProperty(7340036, -n2);
			motionTask = new CountdownReleaseFive(this, roundTimes50);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		return null;
	}

	/**
	 * The reverse of startBackTurn: 7340035 gets the value and 7340036 is held at 0.
	 */
	public CompletableTask startBackSlide(final int value, final float n) {
		cancelMotion();
		if (value > 0) {
			setFloatProperty(7340035, n);
			setIntProperty(7340036, 0);
			setIntProperty(7340040, value);
			motionTask = new IdleReleaseFive(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	@Override
	public void onStart() {
		posX = 0.0f;
		posY = 0.0f;
		channelValues1[0] = 0;
		channelValues1[1] = 0;
		channelValues1[2] = 0;
		channelValues2[0] = 0;
		channelValues2[1] = 0;
		channelValues2[2] = 0;
		angle = 0.0f;
		rpm = 60.0F;
		cancelMotion();
		cancelCounter();
		if (port7340035 != null) {
			port7340035.setInt(0);
		}
		if (port7340036 != null) {
			port7340036.setInt(0);
		}
		if (port7340037 != null) {
			port7340037.writeInts(ZEROS);
		}
		if (port7340038 != null) {
			port7340038.writeInts(ZEROS);
		}
		if (port7340039 != null) {
			port7340039.setInt(0);
		}
		if (port7340040 != null) {
			port7340040.setInt(0);
		}
		if (port7340041 != null) {
			port7340041.setInt(0);
		}
		if (port7340042 != null) {
			port7340042.setInt(0);
		}
		if (port7340043 != null) {
			port7340043.setIntAt(0, 0);
			port7340043.setIntAt(1, 0);
		}
	}

	/**
	 * Zeros 7340041 and stops the counter (startCounterSingle(0) also writes 0 to 7340042) before
	 * the angle is written. setCounter below follows the same pattern with 7340039 and 7340041
	 * swapped.
	 */
	public void setAngle(final float n) {
		setIntProperty(7340041, 0);
		startCounterSingle(0);
		setFloatProperty(7340039, n);
	}

	public void setCounter(final int n) {
		setIntProperty(7340039, 0);
		startCounterSingle(0);
		setIntProperty(7340041, n);
	}

	public AlbertUoRobot getRobotData() {
		return (AlbertUoRobot) super.getData();
	}

	public CompletableTask startTurnRightDistance(final float n, final float n2) {
		return startTurnRight(Rounding.round(n), n2);
	}

	public CompletableTask startCounterOnce(final int n) {
		return startCounter(n, 1);
	}

	/**
	 * If n2 or rpm is not positive, or the computed count is not positive, the method writes 0 to
	 * 7340041 and returns null. counterTask is already empty because of startCounterSingle(0).
	 */
	public CompletableTask startTimed(final int n, final float n2) {
		setIntProperty(7340039, 0);
		startCounterSingle(0);
		if (n2 > 0.0f && rpm > 0.0f) {
			if (n > 0) {
				// Total time split into a main phase and, above 100, a trailing 100 phase
				final float n3 = n2 * 60.0f * 1000.0f / rpm;
				final int n4 = (n3 > 100.0f) ? 100 : 0;
				// For example, n2 = 2 and rpm = 60 give n3 = 2000 and n4 = 100, so the main phase
				// gets roundDiv20(1900) and the trailing phase gets roundDiv20(100). With n3 = 80,
				// n4 is 0 and the whole time goes to the main phase.
				final int roundDiv20 = Rounding.roundDiv20(n3 - (float) n4);
				if (roundDiv20 > 0) {
					setIntProperty(7340041, n);
					counterTask = new TwoPhaseDelay(this, roundDiv20, Rounding.roundDiv20(n4));
					return counterTask;
				}
			} else {
				// With no count, n2 * 60 / rpm is passed to Rounding.roundTimes50. For example, 2
				// * 60 / 60 = 2.
				final int roundTimes50 = Rounding.roundTimes50(n2 * 60.0f / rpm);
				if (roundTimes50 > 0) {
					setIntProperty(7340041, 0);
					counterTask = new ElapsedCheck(this, roundTimes50);
					return counterTask;
				}
			}
		}
		setIntProperty(7340041, 0);
		return null;
	}

	public void addAngle(final float n) {
		setAngle(angle + n);
	}

	/**
	 * The tick conversion comes from the robot data, so with no data the count is 0 and the method
	 * takes the stop path.
	 */
	public CompletableTask startTurnLeftDeg(float n, float n2) {
		cancelMotion();
		if (n < 0F) {
			n = -n;
			n2 = -n2;
		}
		final int toTicksA = toTicksA(n);
		if (toTicksA > 0) {
			setFloatProperty(7340035, -n2);
			setFloatProperty(7340036, n2);
			setIntProperty(7340040, toTicksA);
			motionTask = new IdleReleaseNine(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	public void stop() {
		cancelMotion();
		setIntProperty(7340040, 0);
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
	}

	/**
	 * Zero and negative values are ignored, which keeps rpm usable as a divisor in startTimed.
	 */
	public void setSpeedLimit(final float n) {
		if (n > 0.0f) {
			rpm = n;
		}
	}

	public CompletableTask startTurnLeftSec(final float n, final float n2) {
		cancelMotion();
		setIntProperty(7340040, 0);
		final int roundTimes50 = Rounding.roundTimes50(n);
		if (roundTimes50 > 0) {
			setFloatProperty(7340035, -n2);
			setFloatProperty(7340036, n2);
			motionTask = new CountdownReleaseSix(this, roundTimes50);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		return null;
	}

	/**
	 * Clamps the result at 1. For example, rpm 60 with n = -100 gives -40, which becomes 1.
	 */
	public void adjustSpeedLimit(final float n) {
		float n2 = rpm + n;
		if (n2 < 1.0f) {
			n2 = 1.0f;
		}
		setSpeedLimit(n2);
	}

	/**
	 * True when 7340048 or 7340049 is above the threshold from AlbertUoDefaults. 7340047 is not
	 * checked.
	 */
	public boolean isMoving() {
		final int n = AlbertUoDefaults.getHandFoundThreshold();
		return getRightCount() > n || getFrontCount() > n;
	}

	public int getLeftCount() {
		return getIntProperty(7340047);
	}

	public CompletableTask startArcByDistance(final float n, final float n2) {
		return startRotate(Rounding.round(n), n2);
	}

	public int getRightCount() {
		return getIntProperty(7340048);
	}

	/**
	 * Writes n2 to 7340035 and -n2 to 7340036, the opposite of startTurnLeftDeg. The count comes
	 * from the robot data, and 0 without it.
	 */
	public CompletableTask startTurnRightDeg(float n, float n2) {
		cancelMotion();
		if (n < 0F) {
			n = -n;
			n2 = -n2;
		}
		final int toTicksB = toTicksB(n);
		if (toTicksB > 0) {
			setFloatProperty(7340035, n2);
			setFloatProperty(7340036, -n2);
			setIntProperty(7340040, toTicksB);
			motionTask = new AlbertUoIdleCheckAlt(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	public int getFrontCount() {
		return getIntProperty(7340049);
	}

	public CompletableTask startTurnRightSec(final float n, final float n2) {
		cancelMotion();
		setIntProperty(7340040, 0);
		final int roundTimes50 = Rounding.roundTimes50(n);
		if (roundTimes50 > 0) {
			setFloatProperty(7340035, n2);
			setFloatProperty(7340036, -n2);
			motionTask = new CountdownReleaseTwo(this, roundTimes50);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		return null;
	}

	/**
	 * 7340050 is not mirrored, so entries 0 to 2 come from super. getValueD to getValueE do the
	 * same for 7340051.
	 */
	public int getValueA() {
		return getIntProperty(7340050, 0);
	}

	public CompletableTask startMoveRounded(final float n, final float n2) {
		return startSlideRight(Rounding.round(n), n2);
	}

	public int getValueB() {
		return getIntProperty(7340050, 1);
	}

	/**
	 * Holds 7340035 at 0 and drives only 7340036. With no robot data the tick count is 0 and the
	 * method stops.
	 */
	public CompletableTask startCurveLeft(float n, float n2) {
		cancelMotion();
		if (n < 0F) {
			n = -n;
			n2 = -n2;
		}
		final int toTicksC = toTicksC(n);
		if (toTicksC > 0) {
			setIntProperty(7340035, 0);
			setFloatProperty(7340036, n2);
			setIntProperty(7340040, toTicksC);
			motionTask = new IdleReleaseTwo(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	public int getValueC() {
		return getIntProperty(7340050, 2);
	}

	public CompletableTask startCurveRight(final float n, final float x) {
		cancelMotion();
		setIntProperty(7340040, 0);
		final int roundTimes50 = Rounding.roundTimes50(n);
		if (roundTimes50 > 0) {
			setIntProperty(7340035, 0);
			setFloatProperty(7340036, x);
			motionTask = new CountdownReleaseOne(this, roundTimes50);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		return null;
	}

	public int getValueD() {
		return getIntProperty(7340051, 0);
	}

	public CompletableTask startSlideDistance(final float n, final float n2) {
		return startBackTurn(Rounding.round(n), n2);
	}

	public int getValueE() {
		return getIntProperty(7340051, 1);
	}

	/**
	 * Drives only 7340035 and holds 7340036 at 0, with the tick count from the robot data.
	 */
	public CompletableTask startSpinLeft(float n, float n2) {
		cancelMotion();
		if (n < 0F) {
			n = -n;
			n2 = -n2;
		}
		final int toTicksD = toTicksD(n);
		if (toTicksD > 0) {
			setFloatProperty(7340035, n2);
			setIntProperty(7340036, 0);
			setIntProperty(7340040, toTicksD);
			motionTask = new IdleReleaseFour(this);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		setIntProperty(7340040, 0);
		return null;
	}

	public int getValueF() {
		return getIntProperty(7340052);
	}

	/**
	 * Timed like startArc: 7340040 is zeroed up front, and the duration goes to the task through
	 * Rounding.roundTimes50.
	 */
	public CompletableTask startCurveBack(final float n, final float n2) {
		cancelMotion();
		setIntProperty(7340040, 0);
		final int roundTimes50 = Rounding.roundTimes50(n);
		if (roundTimes50 > 0) {
			setFloatProperty(7340035, n2);
			setIntProperty(7340036, 0);
			motionTask = new CountdownReleaseThree(this, roundTimes50);
			return motionTask;
		}
		setIntProperty(7340035, 0);
		setIntProperty(7340036, 0);
		return null;
	}

	public int getValueG() {
		return getIntProperty(7340053);
	}

	public CompletableTask startTurnBack(final float n, final float n2) {
		return startBackSlide(Rounding.round(n), n2);
	}

	public int getValueH() {
		return getIntProperty(7340054);
	}

	/**
	 * Returns false until 7340055 has been updated at least once, so a 1 left from before any
	 * update is not counted.
	 */
	public boolean isEnabled() {
		return isPropertyUpdated(7340055) && getIntProperty(7340055) == 1;
	}

	/**
	 * Returns -1 as the value for a port that has not yet been updated.
	 */
	public int getOptionalValue() {
		return isPropertyUpdated(7340056) ? getIntProperty(7340056) : -1;
	}

	public float getSpeedA() {
		return AlbertUoDefaults.getMoveSpeed();
	}

	public float getSpeedB() {
		return AlbertUoDefaults.getMoveDistance();
	}

	public float getSpeedC() {
		return AlbertUoDefaults.getTurnSpeed();
	}
}
