package org.sytenia.studio.stack.graph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.smartrobot.sytenia.launcher.RobotLinkService;
import org.sytenia.android.RobotLink;
import org.sytenia.studio.stack.hardware.HardwareManager;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.application.StackApplication;

/** The graph screen of the coding screen, on a Hamster of the robot-link stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GraphScreenTest {
	private ActivityController<CodingActivity> coding;

	@After
	public void close() {
		// Takes the coding activity through pause, stop and destroy after the test.
		coding.pause().stop().destroy();
	}

	/**
	 * Polls the condition up to 300 times, sleeping 10 ms and idling the main looper between tries
	 * so work posted from background threads runs. It fails if the condition is not met within
	 * about three seconds.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		boolean met = false;
		for (int i = 0; i < 300 && !(met = condition.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(met);
	}

	/**
	 * Advances the main looper's clock by that many service ticks, so tick callbacks scheduled in
	 * that span run.
	 */
	private static void tick(int ticks) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ticks * RobotLinkService.TICK));
	}

	/** Pixels of the colour in the picture. */
	private static int count(Bitmap bitmap, int color) {
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) == color) count++;
		return count;
	}

	@Test
	public void drawsTheRobotsValuesAndKeepsPictures() throws Exception {
		final StackApplication app = (StackApplication) RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("help", false).commit();
		app.initialize();
		// saved graphs go to the shared storage's Stack folder, as on a phone
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final RobotLinkService service = RobotLink.install(app);
		app.getFileManager().createProject();
		coding = Robolectric.buildActivity(CodingActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The current robot is set before the graph button is pressed.
		HardwareManager.setCurrent(HardwareManager.getByTypeAndId(0x204, 0));
		coding.get().findViewById(R.id.button_graph).performClick();
		final GraphScreen screen = (GraphScreen) ShadowDialog.getLatestDialog();
		final GraphView graph = screen.findViewById(R.id.graph);

		// the left proximity rises and falls while the screen samples each tick
		for (int i = 0; i < 60; i++) {
			// The value is i × 4 on the way up and (59 - i) × 4 on the way down. It reaches 116 at
			// i = 29, stays 116 at i = 30, and falls back to 0 at i = 59, so the largest sample is
			// 116.
			service.setSensor(0x204, 0, 0x400011, (i < 30 ? i : 59 - i) * 4);
			tick(1);
		}
		final Bitmap picture = graph.captureBitmap();
		// the screenshot goes to the build directory, beside test-classes
		File build = new File(GraphScreenTest.class.getResource("GraphScreenTest.class").toURI());
		// Seven steps up go from the class file through the five package folders and the class
		// output root, to the folder that holds that root.
		for (int i = 0; i < 7; i++) build = build.getParentFile();
		try (FileOutputStream out = new FileOutputStream(new File(build, "graph-screen.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The picture must hold more than 100 pixels of the colour 0xffd32f2f, and the first
		// series' max label must read 116, the peak traced above.
		assertTrue(count(picture, 0xffd32f2f) > 100);
		assertEquals("116", screen.getDrawingData(new ChartData()).getSeries()[0].getMaxText());

		// paused, the picture stays while sampling goes on
		screen.findViewById(R.id.button_pause).performClick();
		service.setSensor(0x204, 0, 0x400011, 200);
		tick(5);
		// While paused, five more ticks with a new value of 200 leave the picture unchanged.
		// Resuming redraws it with the samples taken in the meantime, so it then differs.
		assertTrue(picture.sameAs(graph.captureBitmap()));
		screen.findViewById(R.id.button_resume).performClick();
		assertFalse(picture.sameAs(graph.captureBitmap()));

		// the next time scale averages 10 ticks a sample and starts over
		screen.findViewById(R.id.button_plus).performClick();
		// At 10 ticks per sample, 25 ticks make 2 full samples, and the third is not yet complete.
		tick(25);
		assertEquals(2, screen.getDrawingData(new ChartData()).getSampleCount());
		// one button per chart group of the robot's model
		((ViewGroup) screen.findViewById(R.id.groups)).getChildAt(1).performClick();
		// The second group's first axis value is expected to be -32768.
		assertEquals(-32768f, screen.getDrawingData(new ChartData()).getAxisValues()[0], 0f);

		// The saved picture shows up in the list only after background work, so the list is polled
		// until it holds one item.
		screen.findViewById(R.id.button_save).performClick();
		screen.findViewById(R.id.button_list).performClick();
		final ListView list = screen.findViewById(R.id.items);
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, list.getVisibility());
		final File saved = ((GraphItem) list.getAdapter().getItem(0)).getFile();
		assertTrue(saved.length() > 0);

		// Share hands the chooser a content address that reads the saved picture
		list.getAdapter().getView(0, null, list).findViewById(R.id.button_share).performClick();
		// The started activity is a chooser. Its EXTRA_INTENT carries the send intent, which holds
		// the picture's address in EXTRA_STREAM.
		Intent send = shadowOf(coding.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		try (InputStream in = app.getContentResolver().openInputStream(uri)) {
			// The bytes read through the content resolver must match the saved file byte for byte.
			assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
		}

		// Delete empties the list and shows the message at once, while the file itself is removed
		// in the background and waited for.
		list.getAdapter().getView(0, null, list).findViewById(R.id.button_delete).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.message).getVisibility());
		await(() -> !saved.exists());
	}
}
