/*
 * Drives the coding screen under Robolectric on a 1280 by 720 dp landscape configuration. A fresh
 * screen is opened through CodingScreen before each test, and every opened one is closed
 * afterwards. Tests act through clicks and touches and idle the main looper so posted work runs.
 * They then assert on views, on StackProject.current(), on ScreenScaler's static zoom state, and
 * on the latest dialog or the intent that was started. The cases are a new project's start block,
 * zoom, category picking, the project menu's tiles and dialogs, the block level setting, and the
 * back key on a changed project.
 */
package school.hamster.android.stack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.hamster.android.stack.activity.CodingScreen.click;
import static school.hamster.android.stack.activity.CodingScreen.pickRow;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.dialog.AskSaveDialog;
import org.sytenia.studio.stack.dialog.CodingSettingDialog;
import org.sytenia.studio.stack.dialog.SaveProjectDialog;
import org.sytenia.studio.stack.menu.HelpMenu;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.Workspace;
import org.sytenia.studio.stack.workspace.WorkspaceDialog;

import school.hamster.android.stack.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CodingActivityTest {
    /**
     * Replaced by openCodingScreen before each test; workspace is the view with id workspace
     * inside this activity.
     */
    private CodingActivity activity;
    private Workspace workspace;

    @After
    public void closeCodingScreen() {
        // Closes every controller that CodingScreen.open recorded and empties that shared list, so
        // no screen from one test stays open into the next.
        CodingScreen.closeAll();
    }

    @Before
    public void openCodingScreen() {
        // open writes the preferences, initialises the application and creates a project before
        // building the activity, so each test starts on a new project.
        activity = CodingScreen.open().get();
        workspace = activity.findViewById(R.id.workspace);
    }

    private static void press(View button) {
        // Sends a down and then an up at (1, 1) in the button's own coordinates instead of calling
        // performClick, so the button handles a real touch sequence; idling the looper lets any
        // posted handling run.
        CodingScreen.touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        CodingScreen.touch(button, MotionEvent.ACTION_UP, 1, 1);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the project menu and taps its tile at index (0 new, 1 save, 4 settings, 5 more). */
    private void projectMenu(int index) {
        click(activity.findViewById(R.id.button_menu));
        GridView tiles = activity.findViewById(R.id.items);
        // The index counts the grid's laid-out children, so it depends on the tile order given
        // above; if fewer tiles exist, getChildAt returns null and click throws.
        click(tiles.getChildAt(index));
    }

    @Test
    public void opensNewProjectWithStartBlock() {
        // A new project's workspace shows a block view first, and the count label is checked
        // against the formatted string for one block.
        assertTrue(workspace.getChildAt(0) instanceof BlockView);
        assertEquals(StackProject.current().getCurrentContent(), workspace.getComponent());
        assertEquals(activity.getString(R.string.label_block_count, 1),
                ((TextView) activity.findViewById(R.id.count)).getText().toString());
        assertEquals(activity.getString(R.string.untitled),
                ((TextView) activity.findViewById(R.id.project_name)).getText().toString());
    }

    @Test
    public void zoomInOutAndReset() {
        // The test expects level 0 here, since one zoom-in gives 1; scale records the zoom factor
        // at that level so that reset can be compared against it.
        float scale = ScreenScaler.getZoomScale();
        press(activity.findViewById(R.id.button_zoom_in));
        assertEquals(1, ScreenScaler.getZoomLevel());
        assertTrue(workspace.getScaleX() > scale);
        // Each press moves the level by one, so two zoom-outs from 1 pass through 0 and end at -1.
        press(activity.findViewById(R.id.button_zoom_out));
        press(activity.findViewById(R.id.button_zoom_out));
        assertEquals(-1, ScreenScaler.getZoomLevel());
        // Reset uses click rather than press; it returns the level to 0 and the workspace scale to
        // the starting value, within 0.001.
        click(activity.findViewById(R.id.button_zoom_reset));
        assertEquals(0, ScreenScaler.getZoomLevel());
        assertEquals(scale, workspace.getScaleX(), 0.001f);
    }

    @Test
    public void pickCategoryShowsItsBlocks() {
        TextView title = activity.findViewById(R.id.category_title);
        String first = title.getText().toString();
        click(activity.findViewById(R.id.category_dropdown));
        View panel = activity.findViewById(R.id.category_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView categories = activity.findViewById(R.id.categories);
        // Position and id are both 1, the second category; the test needs only that its title
        // differs from the first one.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        // Picking a category hides the panel again, and the title now shows the picked category.
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(!first.equals(title.getText().toString()));
    }

    @Test
    public void projectMenuNewAndSave() throws Exception {
        StackProject old = StackProject.current();
        // Tile 0 makes a different StackProject object current, and the workspace shows that
        // project's content.
        projectMenu(0);
        assertNotSame(old, StackProject.current());
        assertEquals(StackProject.current().getCurrentContent(), workspace.getComponent());

        projectMenu(1);
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save instanceof SaveProjectDialog);
        ((EditText) save.findViewById(R.id.name)).setText("robot dance");
        click(save.findViewById(R.id.button_save));
        // Polls up to 100 times, sleeping 20 ms and idling the looper each time, which gives the
        // save about 2 seconds to close the dialog; if the dialog is still showing, the assertions
        // below fail.
        for (int i = 0; i < 100 && save.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("robot dance", ((TextView) activity.findViewById(R.id.project_name)).getText().toString());
        // After saving, the title bar shows the typed name and the project no longer counts as
        // modified.
        assertTrue(!StackProject.current().isModified());
    }

    @Test
    public void projectMenuSettingsAndMore() {
        projectMenu(4);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CodingSettingDialog);
        ShadowDialog.getLatestDialog().dismiss();

        projectMenu(5);
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof HelpMenu);
        // Row 0 of the more menu starts HelpActivity; the intent is taken from the shadow's queue
        // of started activities.
        pickRow(more, 0);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        // The more menu is opened afresh for row 1, which opens a WorkspaceDialog.
        projectMenu(5);
        pickRow(ShadowDialog.getLatestDialog(), 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WorkspaceDialog);
    }

    @Test
    public void blockLevelFromCodingSettingsFiltersThePalette() {
        ListView categories = activity.findViewById(R.id.categories);
        // all is the category count at the default block level, taken before the setting changes.
        int all = categories.getAdapter().getCount();
        projectMenu(4);
        Dialog settings = ShadowDialog.getLatestDialog();
        click(settings.findViewById(R.id.setting_block_level));
        // Popup row 0 sets level 1, and the category count is checked only after the settings
        // dialog has been closed.
        CodingScreen.tapPopupRow(0);
        click(settings.findViewById(R.id.button_close));
        // Level 1 leaves out sensors, operators, data, functions and the dashboard.
        assertEquals(all - 5, categories.getAdapter().getCount());
        ListView palette = activity.findViewById(R.id.palette_items);
        // At level 1 the palette then lists exactly one item.
        assertEquals(1, palette.getAdapter().getCount());
    }

    @Test
    public void backAsksToSaveAChangedProject() {
        // markDirty makes the project count as changed, so back shows AskSaveDialog and the
        // activity keeps running instead of finishing.
        StackProject.current().markDirty();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AskSaveDialog);
        assertTrue(!activity.isFinishing());
    }
}
