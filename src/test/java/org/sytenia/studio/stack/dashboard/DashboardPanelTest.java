/*
 * Checks, on a coding screen opened before each test and closed after it, how codes sent through
 * ListenerHolder show and hide the LED pattern panel and the game pad panel, and how the game pad
 * editor dialog writes its row count into the current project. Each code is followed by idling the
 * main looper, so the UI change it posted has run before the assertions.
 */
package org.sytenia.studio.stack.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.StackProject;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.activity.CodingScreen;

/**
 * The panels a running program shows (codes sent by the dashboard blocks) and the game pad editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DashboardPanelTest {
    private CodingActivity activity;

    /**
     * Runs after each test, so screens opened by one test don't carry over into the next.
     */
    @After
    public void closeCodingScreen() {
        CodingScreen.closeAll();
    }

    @Before
    public void openCodingScreen() {
        activity = CodingScreen.open().get();
    }

    /**
     * Delivers the code to the registered listener, then runs whatever that posted to the main
     * looper, so callers can assert the result straight away.
     */
    private static void notify(int code) {
        ListenerHolder.notifyListener(code);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ledPatternPanelShowsAndHides() {
        View panel = activity.findViewById(R.id.led_pattern_panel);
        // The test expects code 100 to show the panel and code 101 to hide it with GONE, not
        // INVISIBLE.
        notify(100);
        assertEquals(View.VISIBLE, panel.getVisibility());
        notify(101);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void gamePadOpensAndClosesDuringARun() {
        // The game pad panel is checked during a run, so the run button is pressed first.
        activity.findViewById(R.id.button_run).performClick();
        GamePadPanel panel = activity.findViewById(R.id.gamepad_panel);
        notify(103);
        assertTrue(panel.isShown());
        // Closing hides the panel but leaves the game pad button visible, and pressing that button
        // shows the panel again.
        panel.findViewById(R.id.button_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!panel.isShown());
        View reopen = activity.findViewById(R.id.button_gamepad);
        assertEquals(View.VISIBLE, reopen.getVisibility());
        reopen.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(panel.isShown());
    }

    @Test
    public void gamePadEditorChangesRows() {
        notify(102);
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor instanceof GamePadEditDialog);
        editor.findViewById(R.id.row_count).performClick();
        ShadowLooper.idleMainLooper();
        // Rows menu: values 1 to 5.
        CodingScreen.tapPopupRow(1);
        // Row 1 of the menu is the value 2, which the editor writes into the current project's
        // game pad and also shows in its title.
        assertEquals(2, StackProject.current().getGamepad().getRows());
        assertEquals(activity.getString(R.string.menu_gamepad_rows, 2),
                ((TextView) editor.findViewById(R.id.row_count_title)).getText().toString());
    }
}
