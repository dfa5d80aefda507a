/*
 * Runs the service contract through binders that hide their local interface, so asInterface
 * returns a proxy and each call is marshalled through a Parcel, as between two processes. One
 * RobotLinkService, holding a single robot of model 0x204 at index 3, serves two objects. The
 * callback raises the robot's output to one above its sensor value. The listener keeps the robot
 * list bundle.
 */
package org.sytenia.android.aidl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.smartrobot.sytenia.launcher.RobotLinkService;

import java.time.Duration;

import hamster.robot.device.HamsterRobot;

/** The service contract as it runs between two processes: every call goes through a transaction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HardwareServiceStubTest {

	/** A binder of another process: no local interface, calls arrive as transactions. */
	private static IBinder remote(final Binder local) {
		return new Binder() {
			@Override
			public IInterface queryLocalInterface(String descriptor) {
				// Returning null makes asInterface build a transacting proxy instead of handing
				// back the local object.
				return null;
			}

			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				// Forwards the raw parcels to the real stub, which unmarshals them as its own
				// process would.
				return local.transact(code, data, reply, flags);
			}
		};
	}

	@Test
	public void robotListTicksAndFramesCrossTheBinder() throws RemoteException {
		final RobotLinkService service = new RobotLinkService(RuntimeEnvironment.getApplication(), new int[][] { { 0x204, 3 } });
		final HardwareService proxy = HardwareServiceStub.asInterface(remote(service));
		assertFalse(proxy instanceof RobotLinkService);
		final HamsterRobot robot = new HamsterRobot(0x204, 3);
		final Bundle[] list = new Bundle[1];
		final HardwareCallbackStub callback = new HardwareCallbackStub() {
			@Override
			public void onRefresh() {
				robot.prepare();
				robot.getValue(0x400000).setInt(robot.getValue(0x400011).intValue2() + 1);
				robot.finish();
			}

			@Override
			public byte[] readData(int modelCode, int index) {
				return robot.getData();
			}
		};
		final HardwareListenerStub listener = new HardwareListenerStub() {
			@Override
			public void onHardwareInfo(int flag, int intValue1, int intValue2, Bundle bundle) {
				list[0] = bundle;
			}
		};
		// The callback and the listener are wrapped too, so calls back from the service also cross
		// as transactions.
		proxy.register(HardwareCallbackStub.asInterface(remote(callback)), HardwareListenerStub.asInterface(remote(listener)));
		proxy.request(1, 0, 0, null);
		// Checked without idling, so the list reaches the listener during request; its index array
		// holds the single robot's 3.
		assertArrayEquals(new int[] { 3 }, list[0].getIntArray("org.sytenia.intent.extra.HARDWARE_INDEX"));

		robot.attach(proxy);
		service.setSensor(0x204, 3, 0x400011, 41);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RobotLinkService.TICK));
		// One TICK refreshes through the callback: the 41 set as the sensor plus the 1 that
		// onRefresh adds gives 42.
		assertEquals(42, service.getOutputInt(0x204, 3, 0x400000));
	}
}
