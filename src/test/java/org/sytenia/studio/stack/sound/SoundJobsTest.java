/*
 * Drives the coding screen's sound features: recording and saving a sound, adding library files to
 * the project, playing and stopping sounds from blocks, deleting from the project and from the
 * library, and switching interface sound effects. Each test opens a fresh project and coding
 * activity in which every media source lasts one second, and resets the shared controller
 * afterwards. Menus are reached by sending a palette event through ListenerHolder and clicking an
 * entry in the newest dialog, and background file work is waited on with await.
 */
package org.sytenia.studio.stack.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.sound.PlaySoundUntilDoneBlock;
import org.sytenia.studio.stack.block.sound.StopAllSoundsBlock;
import org.sytenia.studio.stack.model.ResourceOption;
import org.sytenia.studio.stack.util.StorageDirs;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.activity.MainActivity;
import school.hamster.android.stack.application.StackApplication;

/** The sound jobs of the coding screen: record, save, add, play, stop and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SoundJobsTest {
	private final StackApplication app = (StackApplication) RuntimeEnvironment.getApplication();
	private final StackController controller = app.getSessionManager();
	private ActivityController<CodingActivity> coding;

	@Before
	public void open() {
		// every media source plays for a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("help", false).commit();
		app.initialize();
		app.getFileManager().createProject();
		coding = Robolectric.buildActivity(CodingActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void close() {
		// Resets the shared session controller before the activity is destroyed.
		controller.reset();
		coding.pause().stop().destroy();
	}

	/**
	 * Polls the condition up to 500 times, with a 10 ms sleep and a main looper idle between tries
	 * so posted results arrive. It fails after about five seconds.
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		boolean met = false;
		for (int i = 0; i < 500 && !(met = condition.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(met);
	}

	/** The palette button's event, then a click on the menu entry at the position. */
	private static Dialog menu(int event, int position) {
		// The event opens a dialog. A position of -1 just returns that dialog, while a position of
		// 0 or more clicks that entry in its items list and returns whatever dialog the click
		// opened.
		ListenerHolder.notifyListener(event);
		if (position >= 0) {
			final ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.items);
			items.performItemClick(null, position, 0);
		}
		return ShadowDialog.getLatestDialog();
	}

	private static boolean projectHas(String name) {
		// Compares the exact name, case included, with each sound source in the current project.
		for (ResourceOption option : StackProject.current().getSounds())
			if (name.equals(option.getSource().getName())) return true;
		return false;
	}

	@Test
	public void aRecordingIsSavedListedAndPlayed() throws Exception {
		// With an empty library, the first entry of event 3 is expected to open the recorder. In
		// the library test the same call gets the add dialog instead.
		final Dialog record = menu(3, 0);
		assertTrue(record instanceof SoundRecordDialog);
		record.findViewById(R.id.button_start_recording).performClick();
		Thread.sleep(50);
		record.findViewById(R.id.button_stop_recording).performClick();
		// The save button becomes enabled only after background work, so it is polled.
		await(() -> record.findViewById(R.id.button_save).isEnabled());
		record.findViewById(R.id.button_save).performClick();

		final Dialog save = ShadowDialog.getLatestDialog();
		assertTrue(save instanceof SaveSoundDialog);
		((EditText) save.findViewById(R.id.name)).setText("beep");
		save.findViewById(R.id.button_save).performClick();
		await(() -> app.getProjectManager().size() == 1);
		assertEquals("beep", app.getProjectManager().getSounds().get(0).getName());
		// A canonical WAV header is 44 bytes, so a longer file holds recorded samples.
		assertTrue(new File(StorageDirs.getSoundsDir(app), "beep.wav").length() > 44);
		assertTrue(projectHas("beep"));

		// the program plays it to the end
		final PlaySoundUntilDoneBlock play = new PlaySoundUntilDoneBlock(app, 1);
		play.onEnter(controller);
		assertFalse(play.canLeave(controller));
		// Each source lasts one second, and canLeave turns true once playback has completed.
		await(() -> play.canLeave(controller));
		play.onExit(controller);
	}

	@Test
	public void aBuiltInSoundPlaysUntilAllSoundsStop() {
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		// The create listener collects the shadow of every player made from this point on.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		final PlaySoundUntilDoneBlock play = new PlaySoundUntilDoneBlock(app, 0);
		play.onEnter(controller);
		assertFalse(play.canLeave(controller));
		// The block must have started a player on the built-in sound and must keep waiting while
		// it plays.
		assertEquals(R.raw.right, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertFalse(play.canLeave(controller));
		final StopAllSoundsBlock stop = new StopAllSoundsBlock(app);
		stop.onEnter(controller);
		assertTrue(stop.canLeave(controller));
		// Stopping all sounds moves the player to END, which lets the waiting play block leave.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertTrue(play.canLeave(controller));
	}

	@Test
	public void libraryFilesJoinTheProjectAndAreDeleted() throws Exception {
		final File file = new File(StorageDirs.getSoundsDir(app), "ding.wav");
		// A copy of the built-in sound becomes a library file, and the test then waits for the
		// library reload.
		try (InputStream in = app.getResources().openRawResource(R.raw.right)) {
			Files.copy(in, file.toPath());
		}
		app.getProjectManager().reload();
		await(() -> app.getProjectManager().size() == 1);

		final Dialog add = menu(3, 0);
		assertTrue(add instanceof SoundAddDialog);
		add.findViewById(R.id.button_select_all).performClick();
		add.findViewById(R.id.button_add).performClick();
		await(() -> projectHas("ding"));

		final ListView projectSounds = menu(4, -1).findViewById(R.id.items);
		// The project lists the sound it started with plus ding, so row 1 is ding.
		assertEquals(2, projectSounds.getAdapter().getCount());
		projectSounds.getAdapter().getView(1, null, projectSounds).findViewById(R.id.button_delete).performClick();
		assertFalse(projectHas("ding"));

		final ListView files = menu(5, -1).findViewById(R.id.items);
		// Deleting the library's only file empties the manager at once, while the file on disk is
		// removed later.
		files.getAdapter().getView(0, null, files).findViewById(R.id.button_delete).performClick();
		assertEquals(0, app.getProjectManager().size());
		await(() -> !file.exists());
	}

	@Test
	public void libraryFilesNamedAlikeButForCaseJoinUnderTwoNames() throws Exception {
		for (String name : new String[] {"ding.wav", "Ding.wav"})
			try (InputStream in = app.getResources().openRawResource(R.raw.right)) {
				Files.copy(in, new File(StorageDirs.getSoundsDir(app), name).toPath());
			}
		app.getProjectManager().reload();
		// Both copied names are expected to be listed as separate library files.
		await(() -> app.getProjectManager().size() == 2);

		final Dialog add = menu(3, 0);
		add.findViewById(R.id.button_select_all).performClick();
		add.findViewById(R.id.button_add).performClick();
		final List<ResourceOption> sounds = StackProject.current().getSounds();
		await(() -> sounds.size() == 3);
		// With the project's first sound at index 0, the two added sounds at 1 and 2 must not
		// share a name, even ignoring case.
		assertFalse(sounds.get(1).getSource().getName().equalsIgnoreCase(sounds.get(2).getSource().getName()));
	}

	@Test
	public void uiSoundsFollowTheSetting() {
		final List<ShadowMediaPlayer> effects = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> effects.add(shadow));
		Robolectric.buildActivity(MainActivity.class).setup();
		// Opening the main activity is expected to create three effect players, the second of them
		// on the trash sound.
		assertEquals(3, effects.size());
		final ShadowMediaPlayer trash = effects.get(1);
		assertEquals(R.raw.trash, trash.getSourceResId());

		// Selecting item 5 of menu 0 is expected to open the settings dialog as the newest dialog.
		coding.get().onItemSelected(0, 5);
		final Dialog settings = ShadowDialog.getLatestDialog();
		settings.findViewById(R.id.setting_sound_effect).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sound_effect", true));
		// With effects off, play(2) leaves the trash player prepared but not started. Once effects
		// are turned back on, the same call starts it.
		SoundEffects.play(2);
		assertEquals(ShadowMediaPlayer.State.PREPARED, trash.getState());
		settings.findViewById(R.id.setting_sound_effect).performClick();
		SoundEffects.play(2);
		assertEquals(ShadowMediaPlayer.State.STARTED, trash.getState());
	}
}
