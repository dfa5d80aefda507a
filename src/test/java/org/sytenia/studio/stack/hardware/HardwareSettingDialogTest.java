/*
 * Checks the robot default values dialog for model 0x204. Editing the first row's value changes
 * what a default move block sends, and the first row's help lists the blocks that the setting
 * affects. Each test starts a RobotRun, selects the model and shows the dialog, then closes the
 * run afterwards.
 */
package org.sytenia.studio.stack.hardware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.sytenia.studio.stack.block.hardware.hamster.MoveForwardBlock;

import school.hamster.android.stack.R;

/** The robot default values dialog and its help. */
@RunWith(RobolectricTestRunner.class)
public class HardwareSettingDialogTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private RobotRun run;
	private ListView rows;

	@Before
	public void open() {
		run = new RobotRun();
		run.select(0x204);
		HardwareSettingDialog.newInstance(context, 1, 0x204).show();
		shadowOf(Looper.getMainLooper()).idle();
		rows = ShadowDialog.getLatestDialog().findViewById(R.id.items);
		// populateItems makes the ListView create its row views so getChildAt can reach them. It
		// is repeated after an edit to pick up the new value.
		shadowOf(rows).populateItems();
	}

	@After
	public void close() {
		run.close();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	@Test
	public void aNewMoveSpeedChangesWhatADefaultMoveDoes() {
		rows.getChildAt(0).performClick();
		final Dialog edit = ShadowDialog.getLatestDialog();
		// Pressing the 5 key twice enters 55, which OK then confirms.
		click(edit, R.id.number5);
		click(edit, R.id.number5);
		click(edit, R.id.button_ok);
		shadowOf(rows).populateItems();
		assertEquals("55", ((TextView) rows.getChildAt(0).findViewById(R.id.value)).getText().toString());
		// Running a move forward block for three ticks is expected to put the new speed, 55, on
		// both of the robot's outputs.
		run.run(new MoveForwardBlock(context), 3);
		assertEquals(55, run.out(0x204, 0x400000));
		assertEquals(55, run.out(0x204, 0x400001));
	}

	@Test
	public void helpShowsTheBlocksTheSettingChanges() {
		rows.getChildAt(0).findViewById(R.id.help).performClick();
		final ViewGroup blocks = ShadowDialog.getLatestDialog().findViewById(R.id.blocks);
		assertEquals(4, blocks.getChildCount());
	}
}
