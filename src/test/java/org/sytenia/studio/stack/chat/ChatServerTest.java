/*
 * Drives the message server dialog: with Wi-Fi marked connected, it shows the stored port and the
 * device addresses. Start runs the server, and a client that registers appears in the participant
 * list; stop ends the server and empties that list. Losing the network switches the dialog to a
 * Wi-Fi button. freePort and await are shared with NetworkBlocksTest; await bridges the server's
 * background threads and the main looper, where the dialog's updates are posted.
 */
package org.sytenia.studio.stack.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

/** The message server dialog: start, stop, port, addresses and connected names. */
@RunWith(RobolectricTestRunner.class)
public class ChatServerTest {

	/** A free port in the range the dialog and the connect block accept. */
	static int freePort() throws Exception {
		// Counts up from 60000 and returns the first port a ServerSocket can bind.
		// try-with-resources closes the socket before returning, so the port is free only at that
		// moment.
		for (int port = 60000; ; port++) {
			try (ServerSocket socket = new ServerSocket(port)) {
				return port;
			} catch (java.io.IOException e) {
				// taken
			}
		}
	}

	/** Waits up to 5 s, running the main looper's posts meanwhile. */
	static void await(Callable<Boolean> condition) throws Exception {
		// 500 rounds of 10 ms give the 5 s limit. The condition is checked before each sleep, so a
		// condition that is already true returns at once, and idling the main looper lets posted
		// UI updates run between checks.
		boolean met = false;
		for (int i = 0; i < 500 && !(met = condition.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(met);
	}

	@Test
	public void dialogRunsTheServerAndListsWhoRegistered() throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
		// A connected Wi-Fi network is set before the dialog is created, so it shows the start
		// button instead of the Wi-Fi settings button.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		final int port = freePort();
		// The port has to be in preferences before create, because the dialog shows that stored
		// value.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("network_port", port).commit();
		final ChatServer server = ((StackApplication) activity.getApplication()).getDeviceRegistry();
		final ChatServerDialog dialog = ChatServerDialog.create(activity, 14);
		dialog.show();
		assertEquals("" + port, ((TextView) dialog.findViewById(R.id.port_number)).getText().toString());
		assertEquals(NetworkUtils.getAddresses(1).size(), ((ListView) dialog.findViewById(R.id.ips)).getAdapter().getCount());

		// Starting happens off the main thread, so the test polls isRunning instead of checking
		// right after the click.
		dialog.findViewById(R.id.button_start).performClick();
		await(server::isRunning);
		final ChatClient client = new ChatClient();
		client.connect("127.0.0.1", port, "alice", () -> { });
		final ListView participants = dialog.findViewById(R.id.participants);
		await(() -> participants.getAdapter().getCount() == 1);
		assertEquals("alice", participants.getAdapter().getItem(0));
		assertEquals(activity.getString(R.string.message_server_started),
				((TextView) dialog.findViewById(R.id.message)).getText().toString());

		// Stopping takes effect synchronously: isRunning and the participant list are checked
		// right after the click, without waiting.
		dialog.findViewById(R.id.button_stop).performClick();
		assertFalse(server.isRunning());
		assertEquals(0, participants.getAdapter().getCount());
		client.reset();

		// losing Wi-Fi offers the Wi-Fi settings instead of the server
		shadowOf(network).setActiveNetworkInfo(null);
		// The connectivity broadcast plus an idle main looper make the dialog re-read the now-null
		// network and swap its buttons.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.button_connect).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.button_start).getVisibility());
	}
}
