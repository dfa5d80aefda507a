/*
 * Drives the palette's button rows on the coding screen under Robolectric. Each test writes a
 * block level preference, opens the screen through CodingScreen, picks a category, taps palette
 * buttons and fills in the dialogs they open. Results are checked on StackProject.current(), on
 * the class names of the palette's blocks, and in one test on a program run through RobotLink.
 * Messages, five kinds of data, functions with parameters, sounds and the choice of robot are
 * covered, and every opened screen is closed after each test.
 */
package school.hamster.android.stack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.hamster.android.stack.activity.CodingScreen.click;
import static school.hamster.android.stack.activity.CodingScreen.pickRow;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.sytenia.android.RobotLink;
import org.sytenia.studio.stack.ProjectFiles;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.function.CallFunctionBlock;
import org.sytenia.studio.stack.block.function.FunctionBlock;
import org.sytenia.studio.stack.function.FunctionParameter;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.sound.SoundAddDialog;
import org.sytenia.studio.stack.sound.SoundDeleteDialog;
import org.sytenia.studio.stack.sound.SoundRecordDialog;
import org.sytenia.studio.stack.util.StorageDirs;
import org.sytenia.studio.stack.view.BooleanSlotView;
import org.sytenia.studio.stack.view.BrickView;
import org.sytenia.studio.stack.view.NumberButtonEditView;
import org.sytenia.studio.stack.view.NumberSlotView;
import org.sytenia.studio.stack.view.Workspace;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

/** The palette's buttons and the dialogs they open, as a user taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PaletteJobsTest {
    /**
     * Set by open; each test calls open, directly or through a helper, before it uses activity.
     */
    private CodingActivity activity;

    @After
    public void closeCodingScreen() {
        CodingScreen.closeAll();
    }

    /** Opens the coding screen at the block level and picks the category at index. */
    private void open(int level, int category) {
        // Written before CodingScreen.open builds the activity, so the screen starts at this
        // level; commit writes the value synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("block_level", level).commit();
        activity = CodingScreen.open().get();
        // The category is an index into the category list, whose length depends on the level.
        CodingScreen.pickCategory(activity, category);
    }

    /** Taps the palette's row (a button) and returns the dialog it opens. */
    private Dialog paletteButton(int row) {
        ListView list = activity.findViewById(R.id.palette_items);
        // click idles the looper, so a dialog shown by the button is already the latest one when
        // it is read.
        click(list.getChildAt(row));
        return ShadowDialog.getLatestDialog();
    }

    /** Types the name into the name dialog shown last and confirms it. */
    private static void name(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.value)).setText(name);
        // Every naming step in this class goes through here: messages, data, and function
        // parameters.
        click(dialog.findViewById(R.id.button_ok));
    }

    /** The class names of the palette's blocks. */
    private List<String> palette() {
        ListView list = activity.findViewById(R.id.palette_items);
        List<String> names = new ArrayList<>();
        // Reads the adapter rather than the child views, so rows that were never laid out are
        // counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(list.getAdapter().getItem(i).getClass().getSimpleName());
        return names;
    }

    @Test
    public void addMessageThenDeleteIt() {
        // Level 3, category 0: palette row 0 adds a message and row 1 opens the delete dialog.
        open(3, 0);
        StackProject project = StackProject.current();
        int messages = project.getMessageCount();
        // messages is the count before adding; the delete button is absent at that point and
        // appears once one message is added.
        assertFalse(palette().contains("DeleteMessageButtonBlock"));
        paletteButton(0);
        name("go");
        assertEquals(messages + 1, project.getMessageCount());
        assertTrue(palette().contains("DeleteMessageButtonBlock"));

        Dialog delete = paletteButton(1);
        ListView rows = delete.findViewById(R.id.items);
        // populateItems makes the list build its row views so getChildAt returns them; the new
        // message is last, at index messages.
        shadowOf(rows).populateItems();
        assertEquals(messages + 1, rows.getChildCount());
        click(rows.getChildAt(messages).findViewById(R.id.button_delete));
        click(delete.findViewById(R.id.button_close));
        // Deleting the added message brings the count back and removes the delete button again.
        assertEquals(messages, project.getMessageCount());
        assertFalse(palette().contains("DeleteMessageButtonBlock"));
    }

    @Test
    public void addDataNamesEachKindAndDeleteDataRemovesOne() {
        // Level 4, category 5 starts with only the add button, because the project has no data
        // yet.
        open(4, 5);
        assertEquals("[AddDataButtonBlock]", palette().toString());
        // Kinds 0 to 4 of the add-data dialog pair by index with a name and with the block that
        // appears once data of that kind exists; for example, kind 1 names l and brings
        // AddToListBlock.
        String[] names = {"v", "l", "m", "s", "q"};
        String[] blocks = {"SetVariableToBlock", "AddToListBlock", "FillMatrixWithBlock", "PushToStackBlock", "PushToQueueBlock"};
        for (int kind = 0; kind < 5; kind++) {
            pickRow(paletteButton(0), kind);
            name(names[kind]);
            assertTrue(blocks[kind], palette().contains(blocks[kind]));
        }
        StackProject project = StackProject.current();
        // One module per kind makes five.
        assertEquals(5, project.countModules());
        assertTrue(project.getVariable("v") != null && project.getQueue("q") != null);

        Dialog delete = paletteButton(1);
        ListView rows = delete.findViewById(R.id.items);
        shadowOf(rows).populateItems();
        // Row 0 is the variable v; deleting it drops SetVariableToBlock from the palette and
        // leaves the list's block in place.
        click(rows.getChildAt(0).findViewById(R.id.button_delete));
        click(delete.findViewById(R.id.button_close));
        assertEquals(4, project.countModules());
        assertFalse(palette().contains("SetVariableToBlock"));
        assertTrue(palette().contains("AddToListBlock"));
    }

    /** Taps the function dialog's add button at child index and adds a number parameter of the name. */
    private static void addNumberParameter(Dialog function, int child, String name) {
        ViewGroup block = function.findViewById(R.id.block);
        click(block.getChildAt(child));
        // child selects one of the children of the dialog's block view; popup row 1 adds a number
        // parameter, which the name dialog then names.
        CodingScreen.tapPopupRow(1);
        name(name);
    }

    /** Defines a new function with the number parameter n from the palette and returns its hat. */
    private FunctionBlock defineFunctionWithParameterN() {
        // Level 3, category 6 is the function category, whose palette row 0 opens a new function
        // dialog.
        open(3, 6);
        Dialog function = paletteButton(0);
        addNumberParameter(function, 0, "n");
        click(function.findViewById(R.id.button_ok));
        Workspace workspace = activity.findViewById(R.id.workspace);
        // Block 0 is the project's start block, so the new function's hat is block 1.
        return (FunctionBlock) workspace.getComponent().getBlock(1);
    }

    @Test
    public void newFunctionWithANumberParameterThenEditIt() {
        FunctionBlock defined = defineFunctionWithParameterN();
        assertEquals("n", ((FunctionParameter) defined.getParameters().get(0)).getName());
        ListView list = activity.findViewById(R.id.palette_items);
        CallFunctionBlock call = (CallFunctionBlock) list.getAdapter().getItem(1);
        // Palette item 1 is the call block for the new function, taking one argument for n.
        assertEquals(1, call.getParamTotal());

        // The function block's menu: row 0 edits it; a second number parameter goes at the end.
        CodingScreen.doubleTap(activity.findViewById(R.id.drag_layer), defined.getView());
        // The double tap on the hat, sent through the drag layer, opens the block's popup menu.
        CodingScreen.tapPopupRow(0);
        Dialog edit = ShadowDialog.getLatestDialog();
        // Child 4 is the add button after the parts that n brought; the test then expects three
        // entries in getParameters but two for the call's getParamTotal.
        addNumberParameter(edit, 4, "k");
        click(edit.findViewById(R.id.button_ok));
        assertEquals(3, defined.getParameters().size());
        assertEquals(2, ((CallFunctionBlock) list.getAdapter().getItem(1)).getParamTotal());
    }

    @Test
    public void duplicatedFunctionKeepsItsParametersInTheSavedProject() throws Exception {
        FunctionBlock defined = defineFunctionWithParameterN();
        Workspace workspace = activity.findViewById(R.id.workspace);
        // The function block's menu: row 2 duplicates it.
        CodingScreen.doubleTap(activity.findViewById(R.id.drag_layer), defined.getView());
        CodingScreen.tapPopupRow(2);
        FunctionBlock copy = (FunctionBlock) workspace.getComponent().getBlock(2);
        // Row 2 puts the copy at block 2; its parameters equal the original's, and the project's
        // XML holds a numbers element named n.
        assertEquals(defined.getParameters(), copy.getParameters());
        assertTrue(ProjectFiles.xml(StackProject.current()).contains("<numbers name=\"n\""));
    }

    @Test
    public void callFromThePaletteHandsItsArgumentsToTheBody() {
        // The robot-link stand-in's ticks run the program.
        RobotLink.install(RuntimeEnvironment.getApplication());
        open(3, 5);
        // Kind 0 of the add-data dialog creates the variable r, which the body counts up.
        pickRow(paletteButton(0), 0);
        name("r");
        CodingScreen.pickCategory(activity, 6);
        Dialog function = paletteButton(0);
        // Child 2 is the add button just after the function's name; row 1 adds the number x.
        addNumberParameter(function, 2, "x");
        click(((ViewGroup) function.findViewById(R.id.block)).getChildAt(4));
        // Child 4, after x's parts, with popup row 3 adds the boolean parameter named b.
        CodingScreen.tapPopupRow(3);
        name("b");
        click(function.findViewById(R.id.button_ok));
        // A call from the palette under the start block, with x = 3 and b left true.
        View dragLayer = activity.findViewById(R.id.drag_layer);
        Workspace workspace = activity.findViewById(R.id.workspace);
        BrickView start = (BrickView) workspace.getComponent().getBlock(0).getView();
        // Palette block 1 is the call; dropUnder lands it below the start brick so it links there.
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, 1), start);
        // Tapping the call's number field opens the number pad, and clear, 3, ok sets its argument
        // x to 3.
        CodingScreen.tap(dragLayer, CodingScreen.find(start.getNextBrickView(), NumberButtonEditView.class));
        Dialog pad = ShadowDialog.getLatestDialog();
        click(pad.findViewById(R.id.button_clear));
        click(pad.findViewById(R.id.number3));
        click(pad.findViewById(R.id.button_ok));

        // The body: if <b> then (repeat x times: change r by 1) else nothing.
        FunctionBlock defined = (FunctionBlock) workspace.getComponent().getBlock(1);
        BrickView hat = (BrickView) defined.getView();
        CodingScreen.pickCategory(activity, 1);
        // Category 1 row 4 is the if-else, row 1 the repeat, and category 5 row 3 the block that
        // changes r by 1.
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, 4), hat);
        BrickView ifElse = hat.getNextBrickView();
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, 1), ifElse);
        BrickView repeat = ifElse.getNextBrickView();
        CodingScreen.pickCategory(activity, 5);
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, 3), repeat);
        int[] condition = CodingScreen.center(CodingScreen.find(ifElse, BooleanSlotView.class));
        // Slot 1's data view (b) is dragged to the centre of the condition slot, and slot 0's (x)
        // to the repeat count slot.
        CodingScreen.drag(dragLayer, defined.getSlot(1).getData().getView(), condition[0], condition[1]);
        int[] count = CodingScreen.center(CodingScreen.find(repeat, NumberSlotView.class));
        CodingScreen.drag(dragLayer, defined.getSlot(0).getData().getView(), count[0], count[1]);

        // One second of looper time lets the run finish; r equal to 3 shows that x = 3 reached the
        // repeat and that b was true.
        click(activity.findViewById(R.id.button_run));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3f, StackProject.current().getVariable("r").getNumber(), 0f);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 300 times, 10 ms apart, idling the looper each time (about 3 seconds), then
        // checks once more so a timeout fails the test.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    @Test
    public void soundButtonsAddFromTheLibraryRecordAndDelete() throws Exception {
        open(3, 2);
        StackApplication app = (StackApplication) activity.getApplication();
        // The raw sound right is copied into the sounds directory as ding.wav; after reload, the
        // project manager's size is polled until it is 1.
        try (InputStream in = app.getResources().openRawResource(R.raw.right)) {
            Files.copy(in, new File(StorageDirs.getSoundsDir(app), "ding.wav").toPath());
        }
        app.getProjectManager().reload();
        await(() -> app.getProjectManager().size() == 1);
        assertFalse(palette().contains("DeleteSoundButtonBlock"));

        Dialog add = paletteButton(0);
        // Row 0 of the add menu opens the library dialog; select all and add leave the project
        // with two sounds and the delete button in the palette.
        pickRow(add, 0);
        Dialog library = ShadowDialog.getLatestDialog();
        assertTrue(library instanceof SoundAddDialog);
        click(library.findViewById(R.id.button_select_all));
        click(library.findViewById(R.id.button_add));
        await(() -> palette().contains("DeleteSoundButtonBlock"));
        assertEquals(2, StackProject.current().getSoundCount());

        // Row 1 of the add menu opens the recording dialog, which is closed without recording.
        pickRow(paletteButton(0), 1);
        Dialog record = ShadowDialog.getLatestDialog();
        assertTrue(record instanceof SoundRecordDialog);
        click(record.findViewById(R.id.button_close));

        Dialog delete = paletteButton(1);
        assertTrue(delete instanceof SoundDeleteDialog);
        ListView rows = delete.findViewById(R.id.items);
        shadowOf(rows).populateItems();
        // Deleting row 1 leaves one sound and removes the delete button again.
        click(rows.getChildAt(1).findViewById(R.id.button_delete));
        click(delete.findViewById(R.id.button_close));
        assertEquals(1, StackProject.current().getSoundCount());
        assertFalse(palette().contains("DeleteSoundButtonBlock"));
    }

    /** Taps the title bar's robot and the menu's row at index. */
    private void chooseRobot(int row) {
        click(activity.findViewById(R.id.titlebar_hardware));
        CodingScreen.tapPopupRow(row);
    }

    @Test
    public void robotMenuChoosesARobotOrMultiRobotMode() {
        RobotLink.install(RuntimeEnvironment.getApplication());
        open(3, 1);
        TextView title = activity.findViewById(R.id.hardware_title);
        // Rows: multiple robots, then the stand-in's Hamster, Albert School, ...
        chooseRobot(2);
        HardwareItem robot = HardwareManager.getCurrent();
        assertTrue(robot instanceof AlbertSchoolHardware);
        assertEquals(activity.getString(robot.getSubIndex()), title.getText().toString());
        assertEquals(robot.getType(), StackProject.current().getClipCode());
        assertFalse(palette().contains("RunAsHardwareBlock"));

        // Row 0 switches to multi-robot mode: the current hardware is virtual, the clip code is 0,
        // and the palette offers RunAsHardwareBlock.
        chooseRobot(0);
        assertTrue(HardwareManager.isCurrentVirtual());
        assertEquals(activity.getString(R.string.menu_multiple_robots), title.getText().toString());
        assertEquals(0, StackProject.current().getClipCode());
        assertTrue(palette().contains("RunAsHardwareBlock"));
    }
}
