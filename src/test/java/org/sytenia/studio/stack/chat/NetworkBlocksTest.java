package org.sytenia.studio.stack.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.sytenia.studio.stack.chat.ChatServerTest.await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.network.BroadcastBlock;
import org.sytenia.studio.stack.block.network.ConnectToBlock;
import org.sytenia.studio.stack.block.network.MessageValueBlock;
import org.sytenia.studio.stack.block.network.SendToBlock;
import org.sytenia.studio.stack.block.network.SetToAndBroadcastBlock;
import org.sytenia.studio.stack.block.network.SetToAndSendToBlock;
import org.sytenia.studio.stack.block.network.WhenReceivedBlock;

import school.hamster.android.stack.application.StackApplication;

/** Two programs exchange messages through the server on the loopback address. */
@RunWith(RobolectricTestRunner.class)
public class NetworkBlocksTest {
	private final StackApplication app = (StackApplication) RuntimeEnvironment.getApplication();
	/**
	 * alice uses the application's own session controller, while bob is a second controller
	 * sharing its hardware manager and project loader.
	 */
	private final StackController alice = app.getSessionManager();
	private final StackController bob = new StackController(app, app.getHardwareManager(), app.getProjectLoader());

	/**
	 * Stopping the server releases the port, and tearing down both controllers ends their
	 * connections before the next test.
	 */
	@After
	public void stop() {
		alice.teardown();
		bob.teardown();
		app.getDeviceRegistry().stopServer();
	}

	@Test
	public void blocksSendBroadcastAndReadValues() throws Exception {
		final int port = ChatServerTest.freePort();
		final ChatServer server = app.getDeviceRegistry();
		server.start(port);
		await(server::isRunning);
		final ConnectToBlock joinA = new ConnectToBlock(app, "127.0.0.1", port, "alice");
		final ConnectToBlock joinB = new ConnectToBlock(app, "127.0.0.1", port, "bob");
		// onEnter starts the connection, and canLeave turns true once it is up; the test then also
		// waits until the server lists both names.
		joinA.onEnter(alice);
		joinB.onEnter(bob);
		await(() -> joinA.canLeave(alice) & joinB.canLeave(bob));
		await(() -> server.getClientNames().size() == 2);

		final WhenReceivedBlock whenGo = new WhenReceivedBlock(app, "go");
		final MessageValueBlock go = new MessageValueBlock(app, "go");
		whenGo.onEnter(bob);
		go.onEnter(bob);
		// The set-and-send block can be left right after onEnter, but bob's hat and value change
		// only when the message arrives, hence the await.
		final SetToAndSendToBlock sendValue = new SetToAndSendToBlock(app, "go", 3.5f, "bob");
		sendValue.onEnter(alice);
		assertTrue(sendValue.canLeave(alice));
		await(() -> whenGo.canLeave(bob));
		assertEquals(3.5f, go.toFloat(), 0f);
		// A plain send carries no value, so bob's message value reads 0.
		final SendToBlock send = new SendToBlock(app, "go", "bob");
		send.onEnter(alice);
		send.canLeave(alice);
		await(() -> whenGo.canLeave(bob));
		assertEquals(0f, go.toFloat(), 0f);

		// a broadcast reaches every program, the sender included
		final MessageValueBlock allA = new MessageValueBlock(app, "all"), allB = new MessageValueBlock(app, "all");
		allA.onEnter(alice);
		allB.onEnter(bob);
		// The broadcast sent by bob sets the value for both alice and bob, so both readers must
		// reach 2.
		final SetToAndBroadcastBlock broadcastValue = new SetToAndBroadcastBlock(app, "all", 2f);
		broadcastValue.onEnter(bob);
		broadcastValue.canLeave(bob);
		await(() -> allA.toFloat() == 2f && allB.toFloat() == 2f);
		// A broadcast without a value resets both readers to 0.
		final BroadcastBlock broadcast = new BroadcastBlock(app, "all");
		broadcast.onEnter(alice);
		broadcast.canLeave(alice);
		await(() -> allA.toFloat() == 0f && allB.toFloat() == 0f);
	}
}
