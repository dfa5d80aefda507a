/*
 * Robolectric tests for the value editors inside blocks: each test drops a palette block under the
 * workspace's start brick, taps the editor it carries, works the dialog or popup that opens, and
 * checks the editor's text or model afterwards. Every test gets a fresh coding screen from
 * openCodingScreen, which fills the three fields, and closeCodingScreen tears the screens down
 * after it. tapEditor, paletteBlockOf and click hold the shared steps, and the screen qualifiers
 * fix the size and density that touch coordinates are computed against.
 */
package org.sytenia.studio.stack.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.dashboard.LedPatternDialog;
import org.sytenia.studio.stack.dialog.BooleanSelectionDialog;
import org.sytenia.studio.stack.dialog.NumberEditDialog;
import org.sytenia.studio.stack.dialog.StringEditDialog;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.activity.CodingScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ValueEditTest {
    private CodingActivity activity;
    private View dragLayer;
    private BrickView start;

    @After
    public void closeCodingScreen() {
        CodingScreen.closeAll();
    }

    @Before
    public void openCodingScreen() {
        activity = CodingScreen.open().get();
        dragLayer = activity.findViewById(R.id.drag_layer);
        Workspace workspace = activity.findViewById(R.id.workspace);
        // The start brick is taken to be the workspace's first child; the cast throws if another
        // view sits there.
        start = (BrickView) workspace.getChildAt(0);
    }

    /** Puts the palette block of the category under the start block and taps its editor. */
    private <T extends LabeledBlockView> T tapEditor(int category, int row, Class<T> type) {
        CodingScreen.pickCategory(activity, category);
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, row), start);
        // The editor is looked up inside the brick that the drop linked directly below start, not
        // in the palette copy.
        T editor = CodingScreen.find(start.getNextBrickView(), type);
        // Tapping through the drag layer sends the touch down the same path a finger would take,
        // and that tap opens the editor's dialog or popup.
        CodingScreen.tap(dragLayer, editor);
        return editor;
    }

    /** Scrolls the palette of the category to the first block of the given class. */
    private View paletteBlockOf(int category, String blockClass) {
        CodingScreen.pickCategory(activity, category);
        ListView list = activity.findViewById(R.id.palette_items);
        // Compares each adapter item's simple class name, so blockClass must be a bare name such
        // as SetLedToBlock; with no match an AssertionError carrying that name is thrown.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).getClass().getSimpleName().equals(blockClass)) {
                // Selecting the match scrolls it to the top of the list, and idling the looper
                // lets the list lay out again, so palette row 0 is then the wanted block.
                list.setSelection(i);
                ShadowLooper.idleMainLooper();
                return CodingScreen.paletteBlock(activity, 0);
            }
        }
        throw new AssertionError(blockClass);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as the dialog closing or the editor
        // refreshing, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void numberPad() {
        NumberButtonEditView editor = tapEditor(1, 0, NumberButtonEditView.class);
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad instanceof NumberEditDialog);
        // Clearing first drops the editor's existing value, so the digits 2 then 5 build exactly
        // 25 instead of being appended to it.
        click(pad, R.id.button_clear);
        click(pad, R.id.number2);
        click(pad, R.id.number5);
        click(pad, R.id.button_ok);
        assertEquals("25", editor.getText().toString());
        // Checks the block's model as well as the visible label, so both must hold 25.
        assertEquals("25", editor.getEdit().getText());
    }

    @Test
    public void text() {
        StringButtonEditView editor = tapEditor(2, 4, StringButtonEditView.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StringEditDialog);
        ((EditText) dialog.findViewById(R.id.value)).setText("hello");
        click(dialog, R.id.button_ok);
        assertEquals("hello", editor.getText().toString());
    }

    @Test
    public void trueFalse() {
        // "if <true> then" goes under the start block.
        BooleanButtonEditView editor = tapEditor(1, 3, BooleanButtonEditView.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BooleanSelectionDialog);
        // Comparing with the earlier label keeps the check free of the exact wording shown for
        // true and false.
        String before = editor.getText().toString();
        click(dialog, R.id.button_false);
        assertNotEquals(before, editor.getText().toString());
    }

    @Test
    public void dropdown() {
        StringDropDownEditView editor = tapEditor(3, 1, StringDropDownEditView.class);
        String before = editor.getText().toString();
        // This editor opens a popup rather than a dialog, so row 1 is tapped there.
        CodingScreen.tapPopupRow(1);
        assertNotEquals(before, editor.getText().toString());
    }

    @Test
    public void colour() {
        // The LED block is found by class name rather than by row, then the remaining steps of
        // tapEditor are repeated inline.
        CodingScreen.dropUnder(dragLayer, paletteBlockOf(9, "SetLedToBlock"), start);
        ColorDropDownEditView editor = CodingScreen.find(start.getNextBrickView(), ColorDropDownEditView.class);
        CodingScreen.tap(dragLayer, editor);
        String before = editor.getText().toString();
        CodingScreen.tapPopupRow(2);
        assertNotEquals(before, editor.getText().toString());
    }

    @Test
    public void ledPattern() {
        LedPatternButtonEditView editor = tapEditor(7, 1, LedPatternButtonEditView.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LedPatternDialog);
        int before = editor.getEdit().getMatrix()[0][0];
        // Finger on the top left LED.
        View panel = dialog.findViewById(R.id.panel);
        // First child of the pattern table's first row, the top-left LED, which matches matrix
        // cell [0][0].
        View led = ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.pattern)).getChildAt(0)).getChildAt(0);
        int[] cell = ScreenScaler.getLocationOnScreen(led).clone();
        int[] origin = ScreenScaler.getLocationOnScreen(panel).clone();
        // Converts the LED's centre into the panel's own coordinates: with the LED at x 340, the
        // panel at x 300 and the LED 20 wide, x is 340 - 300 + 10 = 50.
        float x = cell[0] - origin[0] + led.getWidth() / 2f;
        float y = cell[1] - origin[1] + led.getHeight() / 2f;
        // The panel, not the LED, receives the down and up pair; the assertion below expects that
        // press at the LED's centre to change cell [0][0] once OK is clicked.
        CodingScreen.touch(panel, MotionEvent.ACTION_DOWN, x, y);
        CodingScreen.touch(panel, MotionEvent.ACTION_UP, x, y);
        click(dialog, R.id.button_ok);
        assertNotEquals(before, editor.getEdit().getMatrix()[0][0]);
    }
}
