/*
 * Robolectric tests for editing scripts on the workspace by touch: dragging palette blocks onto
 * bricks, empty space, slots and the trash, and driving the workspace, block and trash menus by
 * tapping popup rows. Each test starts from a fresh coding screen whose workspace holds only the
 * start brick. Assertions read both the view tree and the block model returned by getComponent and
 * check that they agree. linkUnder is the shared step that chains a palette brick below another,
 * and the last test renders the screen to a bitmap to check the drawn result.
 */
package org.sytenia.studio.stack.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Stack;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.activity.CodingScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WorkspaceTest {
    private CodingActivity activity;
    private Workspace workspace;
    private View dragLayer;
    private BrickView start;

    @After
    public void closeCodingScreen() {
        CodingScreen.closeAll();
    }

    @Before
    public void openCodingScreen() {
        activity = CodingScreen.open().get();
        workspace = activity.findViewById(R.id.workspace);
        dragLayer = activity.findViewById(R.id.drag_layer);
        start = (BrickView) workspace.getChildAt(0);
    }

    /** Drags the palette's first plain brick under the given brick and returns the new view. */
    private BrickView linkUnder(BrickView target) {
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, 4), target);
        // Returns whatever the drop linked below target, or null if it did not link.
        return target.getNextBrickView();
    }

    @Test
    public void dragFromPaletteLinksUnderStartBlock() {
        BrickView added = linkUnder(start);

        BlockContainer container = workspace.getComponent();
        // Start and the new brick form one Stack, so the container still holds a single top-level
        // block while the stack holds two.
        assertEquals(1, container.getBlockCount());
        Stack stack = (Stack) container.getBlock(0);
        assertEquals(2, stack.getBlockCount());
        // Index 1 is the brick below start, and its model must point back at the very view that
        // was dropped.
        assertSame(added, stack.getBlockAt(1).getView());
        assertSame(workspace, added.getParent());
        // The new brick sits flush under start: its top equals start's top plus start's effective
        // height, within one pixel.
        assertEquals(start.getY() + start.getEffectiveHeight(), added.getY(), 1f);
        assertEquals(activity.getString(R.string.label_blocks_count, 2),
                ((android.widget.TextView) activity.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void dragOnEmptyAreaPlacesBlockAlone() {
        View source = CodingScreen.paletteBlock(activity, 4);
        int[] at = ScreenScaler.getLocationOnScreen(workspace).clone();
        // Dropping 500 px right and 400 px down from the workspace's screen corner lands away from
        // start, so nothing links.
        CodingScreen.drag(dragLayer, source, at[0] + 500, at[1] + 400);

        // The dropped brick becomes a second top-level block beside start instead of joining its
        // stack.
        assertEquals(2, workspace.getComponent().getBlockCount());
        BlockView placed = workspace.getComponent().getBlock(1).getView();
        assertTrue(placed.getX() > 200);
        assertEquals(null, start.getNextBrickView());
    }

    @Test
    public void trashUndoAndDeleteAll() {
        linkUnder(start);
        BlockContainer container = workspace.getComponent();
        TrashView trash = activity.findViewById(R.id.trash);
        int[] bin = CodingScreen.center(trash);
        // Tap-and-hold the start block, drop the whole script in the bin.
        CodingScreen.drag(dragLayer, start, bin[0], bin[1]);
        // Dragging start carries the brick below it too, so the model and the view tree are both
        // left empty.
        assertEquals(0, container.getBlockCount());
        assertEquals(0, workspace.getChildCount());

        // Trash menu: row 1 brings it back.
        trash.performClick();
        CodingScreen.tapPopupRow(1);
        // Restoring brings back one stack together with both of its views.
        assertEquals(1, container.getBlockCount());
        assertEquals(2, workspace.getChildCount());

        // Row 0 clears the workspace down to a new start block.
        trash.performClick();
        CodingScreen.tapPopupRow(0);
        // After clearing, a lone start block remains; it sits in the container directly rather
        // than inside a Stack, unlike the two-brick chain in the first test.
        assertEquals(1, container.getBlockCount());
        assertEquals(1, workspace.getChildCount());
        assertTrue(!(container.getBlock(0) instanceof Stack));
    }

    @Test
    public void workspaceMenuCleansUpAndRuns() {
        View source = CodingScreen.paletteBlock(activity, 4);
        int[] at = ScreenScaler.getLocationOnScreen(workspace).clone();
        CodingScreen.drag(dragLayer, source, at[0] + 500, at[1] + 400);
        // Double tap on the empty area: "run", then "clean up" lines the scripts up there.
        View scroll = activity.findViewById(R.id.scroll);
        // A double tap on the scroll view, where no block lies, opens the workspace menu.
        CodingScreen.doubleTap(dragLayer, scroll);
        CodingScreen.tapPopupRow(0);
        View stop = activity.findViewById(R.id.button_stop);
        // Row 0 starts a run, seen as the stop button becoming visible; the run is stopped before
        // the menu is opened again.
        assertEquals(View.VISIBLE, stop.getVisibility());
        stop.performClick();

        CodingScreen.doubleTap(dragLayer, scroll);
        CodingScreen.tapPopupRow(2);
        BlockView placed = workspace.getComponent().getBlock(1).getView();
        // Row 2 moves the loose script into line with start: same x within a pixel, placed below
        // it.
        assertEquals(start.getX(), placed.getX(), 1f);
        assertTrue(placed.getY() > start.getY());
    }

    @Test
    public void duplicateFromBlockMenu() {
        BrickView added = linkUnder(start);
        // Double-tapping the linked brick opens its block menu.
        CodingScreen.doubleTap(dragLayer, added);
        // Rows: copy block (3), duplicate block (5).
        CodingScreen.tapPopupRow(1);
        BlockContainer container = workspace.getComponent();
        // The copy becomes its own top-level block rather than joining the start stack, and is a
        // distinct view placed to the right of the original.
        assertEquals(2, container.getBlockCount());
        BlockView copy = container.getBlock(1).getView();
        assertSame(workspace, copy.getParent());
        assertNotEquals(added, copy);
        assertTrue(copy.getX() > added.getX());
    }

    @Test
    public void reporterDropsIntoSlot() {
        CodingScreen.pickCategory(activity, 1);
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, 0), start);
        BrickView wait = start.getNextBrickView();
        // Slot on the brick just linked under start; the reporter from the other category is
        // dropped into it.
        SlotView slot = CodingScreen.find(wait, SlotView.class);
        CodingScreen.pickCategory(activity, 4);
        View reporter = CodingScreen.paletteBlock(activity, 0);
        int[] from = CodingScreen.center(reporter);
        int[] origin = ScreenScaler.getLocationOnScreen(reporter).clone();
        int[] to = ScreenScaler.getLocationOnScreen(slot).clone();
        // The drop point is the slot's corner plus the offset of the reporter's centre from its
        // own corner, so the reporter's corner lands on the slot's: slot at (600, 200), reporter
        // corner (40, 300) and centre (90, 315) give (650, 215).
        CodingScreen.drag(dragLayer, reporter, to[0] + from[0] - origin[0], to[1] + from[1] - origin[1]);

        DataBlockView plugged = slot.getDataBlockView();
        assertSame(workspace, plugged.getParent());
        // The plugged view's block is the data held by slot 0 of the brick's model, so view and
        // model agree.
        assertSame(plugged.getBlock(), wait.getBlock().getSlot(0).getData());
        // A reporter in a slot is not a top-level block, so the count stays at one.
        assertEquals(1, workspace.getComponent().getBlockCount());
    }

    @Test
    public void monitorAReporter() {
        CodingScreen.pickCategory(activity, 3);
        int[] at = ScreenScaler.getLocationOnScreen(workspace).clone();
        CodingScreen.drag(dragLayer, CodingScreen.paletteBlock(activity, 0), at[0] + 400, at[1] + 300);
        // The reporter dropped onto empty space becomes top-level block 1, and its monitoring
        // label starts hidden.
        DataBlockView timer = (DataBlockView) workspace.getComponent().getBlock(1).getView();
        MonitoringLabelView label = CodingScreen.find(timer, MonitoringLabelView.class);
        assertEquals(View.GONE, label.getVisibility());

        CodingScreen.doubleTap(dragLayer, timer);
        // First row: show the value.
        CodingScreen.tapPopupRow(0);
        assertEquals(View.VISIBLE, label.getVisibility());
        // onTick followed by idling lets the shown label receive a value, which must be non-empty.
        workspace.onTick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(CodingScreen.find(label, android.widget.TextView.class).getText().length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotShowsLinkedBlocks() throws Exception {
        BrickView second = linkUnder(start);
        BrickView third = linkUnder(second);
        // Reuses that test's steps to add another brick with a reporter plugged into its slot.
        reporterDropsIntoSlot();
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels, so the bitmap can be sampled below.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "coding_screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (BrickView brick : new BrickView[] {start, second, third}) {
            int[] c = CodingScreen.center(brick);
            // The centre of each of the three bricks must be painted, not the white background.
            assertNotEquals(Color.WHITE, bitmap.getPixel(c[0], c[1]));
        }
        int[] c = CodingScreen.center(third);
        // The third brick's view height is multiplied by the zoom scale to get screen pixels; one
        // such height below its centre the pixel must be white.
        assertEquals(Color.WHITE, bitmap.getPixel(c[0], c[1] + (int) (third.getHeight() * ScreenScaler.getZoomScale())));
    }
}
