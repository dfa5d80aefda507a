package org.sytenia.studio.stack.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message server relays between two clients on the loopback address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatServerTest {
	private final ChatServer server = new ChatServer();
	private final ChatClient alice = new ChatClient(), bob = new ChatClient();

	@After
	public void stop() {
		alice.reset();
		bob.reset();
		server.stopServer();
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	@Test
	public void relaysRegisterSendAndBroadcast() throws Exception {
		final int port = freePort();
		assertTrue(server.start(port));
		await(() -> server.isRunning());
		final List<String> toAlice = new CopyOnWriteArrayList<>(), toBob = new CopyOnWriteArrayList<>();
		alice.addListener(toAlice::add);
		bob.addListener(toBob::add);
		assertTrue(alice.connect("127.0.0.1", port, "alice", () -> { }));
		assertTrue(bob.connect("127.0.0.1", port, "bob", () -> { }));
		await(() -> server.getClientNames().size() == 2);
		assertTrue(new ArrayList<>(server.getClientNames()).containsAll(List.of("alice", "bob")));

		assertTrue(alice.sendMessageWithValue("bob", "go", 3.5f));
		await(() -> toBob.contains("go"));
		assertEquals(3.5f, bob.getValue("go"), 0f);
		assertTrue(alice.sendMessage("nobody", "lost"));

		// a broadcast reaches the sender too
		assertTrue(bob.broadcastWithValue("all", 2f));
		await(() -> toAlice.contains("all") && toBob.contains("all"));
		assertEquals(2f, alice.getValue("all"), 0f);
		assertEquals(List.of("all"), toAlice);

		// a leaving client drops out of the name list
		bob.reset();
		await(() -> server.getClientNames().size() == 1);
	}
}
