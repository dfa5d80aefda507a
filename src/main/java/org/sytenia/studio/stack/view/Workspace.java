/*
 * Holds block views as its direct children and positions them itself. onMeasure measures every
 * child unconstrained. placeBlocks then walks each top-level chain from its head block's stored
 * x/y and writes the computed positions back to the blocks. The canvas size is the content's
 * extent plus drop margins, never smaller than the scroll view's unscaled area. rebuildViews and
 * buildTopLevel turn the container's blocks into views, linking the brick views of a stack (inner
 * bricks of control blocks included) into one prev/next chain. onDrop, paste, clean up, undo and
 * remove-all change the container and then rebuild views or request a layout. The size fields are
 * static, so every instance shares the last density set.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockSelection;
import org.sytenia.studio.stack.Page;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.control.ControlDoubleStack;
import org.sytenia.studio.stack.block.control.ControlStack;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.dnd.DragController;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.dnd.DropHandler;
import org.sytenia.studio.stack.dnd.DropHandlerProvider;
import org.sytenia.studio.stack.dnd.DropTarget;
import org.sytenia.studio.stack.menu.CompactMenu;
import org.sytenia.studio.stack.menu.MenuItem;
import org.sytenia.studio.stack.palette.BlockPalette;
import org.sytenia.studio.stack.sound.SoundEffects;
import org.sytenia.studio.stack.undo.BlockReplaceCommand;
import org.sytenia.studio.stack.undo.UndoCommand;
import org.sytenia.studio.stack.undo.UndoListener;

import school.hamster.android.stack.R;

/**
 * The script canvas. It holds the views of the current content's blocks as absolutely placed
 * children: every top-level block (a Stack or a single block) is laid out from the position of its
 * first block, and the bricks of a chain follow one another down by their effective height. The
 * canvas is drawn at the zoom scale; its own coordinates are unscaled. It is the drop handler for
 * the empty area and the owner (DropTarget) of drags started from it.
 */
public class Workspace extends ViewGroup implements DropTarget, DropHandler, DropHandlerProvider,
        View.OnLongClickListener, UndoListener {

    /** Sizes in pixels of the unscaled canvas, set from the display density. */
    public static int BLOCK_HEIGHT;
    public static int BRIDGE_HEIGHT;
    /**
     * Used by chainHeight as the starting height of a chain.
     */
    public static int brickOverlap;
    public static int brickPaddingX;
    public static int brickPaddingY;
    public static int booleanEdgePadding;
    public static int edgePadding;
    public static int dataBlockTopOffset;
    public static int depthIndent;
    /**
     * Gap used to place shown or pasted blocks away from the visible top left, to space blocks on
     * clean up, and as slack added to the canvas size.
     */
    public static int dropMarginX;
    public static int dropMarginY;
    public static int emptyBridgeHeight;
    public static int hatTopOffset;
    public static int margin;
    public static int marginX;
    public static int marginY;
    public static int topOffset;

    /** Screen rectangles of the script area, written by ScriptScrollView on layout. */
    public static final Rect visibleBounds = new Rect();
    public static final Rect extendedBounds = new Rect();
    /**
     * These three are aliases, not separate rectangles: visibleRect is the same object as
     * visibleBounds, and dragStartRect and areaBounds are both extendedBounds, so a write through
     * one name shows through the others.
     */
    public static final Rect visibleRect = visibleBounds;
    public static final Rect dragStartRect = extendedBounds;
    public static final Rect areaBounds = extendedBounds;

    /** Last double-tap point in canvas coordinates; clean up starts there. */
    public final TouchPoint origin = new TouchPoint();
    /**
     * Views registered through addDataBlockView, without duplicates; emptied with the children in
     * clearViews and read on every tick.
     */
    final ArrayList dataBlockViews = new ArrayList();
    /**
     * Bound to the main looper, so the messages onTick sends are handled on the main thread;
     * detach drops any that are pending.
     */
    private final WorkspaceHandler handler = new WorkspaceHandler(this, Looper.getMainLooper());

    private DragController dragController;
    private StackController player;
    private BlockPalette palette;
    private ScriptScrollView scrollView;
    private StackProject project;
    private BlockContainer component;
    private IndexListener countListener;
    private SyntaxGenerator coder;
    /**
     * While true, onTick still reads the monitored values but sends no update message.
     */
    private boolean pauseMonitoring;
    /**
     * isEditable returns this, so a long press starts a drag only while it is true.
     */
    private boolean allowLongPress;
    /**
     * Size from the last measure, in unscaled canvas pixels.
     */
    private int effectiveWidth;
    private int effectiveHeight;

    public Workspace(Context context) {
        super(context);
        setupSizes(context);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSizes(context);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupSizes(context);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setupSizes(context);
    }

    private static int dp(float density, float value) {
        // Rounds to the nearest pixel: density 2.625 and 6 dp give 15.75 + 0.5 = 16.25, truncated
        // to 16.
        return (int) (density * value + 0.5f);
    }

    private void setupSizes(Context context) {
        setHapticFeedbackEnabled(false);
        setClipChildren(false);
        setupSizes(context.getResources().getDisplayMetrics().density);
    }

    /**
     * Static: every instance writes the same fields, and topOffset is always 0.
     */
    static void setupSizes(float d) {
        BLOCK_HEIGHT = dp(d, 6);
        BRIDGE_HEIGHT = dp(d, 2);
        brickOverlap = dp(d, 6);
        brickPaddingX = dp(d, 4);
        brickPaddingY = dp(d, 4);
        booleanEdgePadding = dp(d, 12);
        edgePadding = dp(d, 8);
        dataBlockTopOffset = dp(d, 4);
        depthIndent = dp(d, 16);
        dropMarginX = dp(d, 40);
        dropMarginY = dp(d, 24);
        emptyBridgeHeight = dp(d, 4);
        hatTopOffset = dp(d, 4);
        margin = dp(d, 4);
        marginX = dp(d, 4);
        marginY = dp(d, 4);
        topOffset = 0;
    }

    public void init(DragController dragController, StackController player, BlockPalette palette) {
        this.dragController = dragController;
        this.player = player;
        this.palette = palette;
        // Sizes are recomputed from this view's context at init.
        setupSizes(getContext());
    }

    /**
     * Shows the current content of the project: the old views are dropped and new ones built.
     */
    public void setProject(StackProject project) {
        this.project = project;
        // A null project or a project with no current content leaves an empty canvas after the
        // rebuild.
        component = (project == null) ? null : project.getCurrentContent();
        if (component != null) {
            component.addHandler(this);
        }
        rebuildViews();
    }

    public BlockContainer getComponent() {
        return component;
    }

    public DragController getDragController() {
        return dragController;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    public BlockPalette getPalette() {
        return palette;
    }

    public StackController getPlayer() {
        return player;
    }

    public void setScrollView(ScriptScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setOnBlockCountChangedListener(IndexListener listener) {
        countListener = listener;
        // The new listener is told the current count right away.
        updateBlockCount();
    }

    private void updateBlockCount() {
        if (countListener != null) {
            // Reports 0 when there is no content.
            countListener.onIndexChanged(component == null ? 0 : component.getTotalSize());
        }
    }

    // ---------------------------------------------------------------- building views

    private void clearViews() {
        // Drop providers are unregistered from the drag controller before the views are removed,
        // so no stale provider stays behind.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View child = getChildAt(i);
            if (child instanceof DropHandlerProvider && dragController != null) {
                dragController.removeDropProvider((DropHandlerProvider) child);
            }
        }
        removeAllViews();
        dataBlockViews.clear();
    }

    private void rebuildViews() {
        clearViews();
        BlockContainer container = component;
        if (container != null) {
            ArrayList blocks = container.getBlocks();
            for (int i = 0; i < blocks.size(); i++) {
                Block block = (Block) blocks.get(i);
                if (block instanceof Stack) {
                    // A stack takes its first block's position, because placement reads the head's
                    // x/y. An empty stack keeps its own position.
                    Block head = ((Stack) block).getBlockAt(0);
                    if (head != null) {
                        block.setX(head.getX());
                        block.setY(head.getY());
                    }
                }
                buildTopLevel(block);
            }
        }
        updateBlockCount();
        requestLayout();
        invalidate();
    }

    /**
     * Creates and attaches the views of one top-level block of the container.
     */
    private void buildTopLevel(Block block) {
        // A stack's blocks all go into one chain at depth 0. A single block whose view is a brick
        // forms its own chain; any other view is attached alone. A null view leaves the chain
        // empty, and attachChain then attaches nothing.
        LayoutInflater inflater = getLayoutInflater();
        ArrayList chain = new ArrayList();
        if (block instanceof Stack) {
            ArrayList children = ((Stack) block).getBlocks();
            for (int i = 0; i < children.size(); i++) {
                collectViews(inflater, (Block) children.get(i), 0, chain);
            }
        } else {
            BlockView view = BlockViewFactory.createView(inflater, this, block);
            if (view instanceof BrickView) {
                collectBrickViews(inflater, (BrickView) view, block, 0, chain);
            } else if (view != null) {
                view.attachTo(this);
                return;
            }
        }
        attachChain(chain);
    }

    private void collectViews(LayoutInflater inflater, Block block, int depth, ArrayList chain) {
        // Only brick views join the chain; other views the factory returns are not added to it.
        BlockView view = BlockViewFactory.createView(inflater, this, block);
        if (view instanceof BrickView) {
            collectBrickViews(inflater, (BrickView) view, block, depth, chain);
        }
    }

    /**
     * A control brick brings its own middle and bottom bricks; the blocks of its inner stacks go
     * between them, one level deeper.
     */
    private void collectBrickViews(LayoutInflater inflater, BrickView view, Block block, int depth, ArrayList chain) {
        // For a double control block the chain order is: top, blocks of the first inner stack,
        // middle brick, blocks of the second inner stack, bottom brick. Inner blocks go one depth
        // deeper.
        view.setDepth(depth);
        chain.add(view);
        if (view instanceof ControlTopBrickView) {
            ControlTopBrickView top = (ControlTopBrickView) view;
            if (block instanceof ControlStack) {
                collectInner(inflater, ((ControlStack) block).getBlocks(), depth + 1, chain);
            } else if (block instanceof ControlDoubleStack) {
                ControlDoubleStack doubleStack = (ControlDoubleStack) block;
                collectInner(inflater, doubleStack.getStack(0).getBlocks(), depth + 1, chain);
                if (top.getMiddleBrickView() != null) {
                    top.getMiddleBrickView().setDepth(depth);
                    chain.add(top.getMiddleBrickView());
                }
                collectInner(inflater, doubleStack.getStack(1).getBlocks(), depth + 1, chain);
            }
            if (top.getBottomBrickView() != null) {
                top.getBottomBrickView().setDepth(depth);
                chain.add(top.getBottomBrickView());
            }
        }
    }

    private void collectInner(LayoutInflater inflater, ArrayList blocks, int depth, ArrayList chain) {
        if (blocks != null) {
            for (int i = 0; i < blocks.size(); i++) {
                collectViews(inflater, (Block) blocks.get(i), depth, chain);
            }
        }
    }

    /**
     * Links the views in list order both ways; the last view's next is set to null so the chain
     * ends there.
     */
    private void attachChain(ArrayList chain) {
        BrickView prev = null;
        for (int i = 0; i < chain.size(); i++) {
            BrickView view = (BrickView) chain.get(i);
            view.setPrevBrickView(prev);
            if (prev != null) {
                prev.setNextBrickView(view);
            }
            prev = view;
        }
        if (prev != null) {
            prev.setNextBrickView(null);
            // The head's attach walks the whole linked chain (all at depth 0 or deeper).
            ((BrickView) chain.get(0)).attachTo(this);
        }
    }

    // ---------------------------------------------------------------- refresh

    /**
     * Updates the contents of every block view (labels, icons, robot-dependent parts), the block
     * count and the layout.
     */
    public void refresh() {
        // The child count is read once before the loop.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof BlockView) {
                ((BlockView) child).refreshAll();
            }
        }
        refreshBlocks();
    }

    public void refreshBlocks() {
        updateBlockCount();
        requestLayout();
        invalidate();
    }

    public void notifyBlockAdded() {
        updateBlockCount();
    }

    /**
     * Scrolls so the view of the block is at the top left of the visible area.
     */
    public void focusBlock(Block block) {
        // Block positions are unscaled while the scroll view scrolls in scaled pixels: x 200 at
        // zoom 1.5 scrolls to 300. Nothing happens if the block has no view yet.
        BlockView view = (block == null) ? null : block.getView();
        if (view != null && scrollView != null) {
            float scale = ScreenScaler.getZoomScale();
            scrollView.scrollTo((int) (block.getX() * scale), (int) (block.getY() * scale));
        }
    }

    /**
     * Builds the views of a block that was just added to the container, placed at the top left of
     * the visible area, and scrolls to it.
     */
    public void showBlock(Block block) {
        if (block == null) {
            return;
        }
        float scale = ScreenScaler.getZoomScale();
        // Only a block without a view gets a new position. Example: scroll 300 at zoom 1.5 gives
        // 200 + dropMarginX in canvas pixels.
        if (scrollView != null && block.getView() == null) {
            block.setX((int) (scrollView.getScrollX() / scale) + dropMarginX);
            block.setY((int) (scrollView.getScrollY() / scale) + dropMarginY);
            // The stack's first block is moved too, since placement starts from the head.
            Block head = headOf(block);
            if (head != null) {
                head.setX(block.getX());
                head.setY(block.getY());
            }
        }
        buildTopLevel(block);
        refreshBlocks();
        focusBlock(block);
    }

    /**
     * Rebuilds the views of a top-level block whose look changed (an edited function).
     */
    public void updateBlock(Block block) {
        // Rebuilds the views of every block; the argument is not used.
        rebuildViews();
    }

    /**
     * A double tap on the empty canvas (screen pixels): the point is remembered in canvas
     * coordinates and the workspace menu opens there (run, stop, clean up, remove all).
     */
    public void updateTouch(int x, int y) {
        // Converts the screen point to canvas pixels: the screen offset of this view is removed
        // and the result divided by the zoom.
        int[] location = ScreenScaler.getLocationOnScreen(this);
        float scale = ScreenScaler.getZoomScale();
        origin.x = (int) ((x - location[0]) / scale);
        origin.y = (int) ((y - location[1]) / scale);

        boolean running = StackController.getRunning();
        ArrayList items = new ArrayList();
        // The item ids 0..3 equal their list positions, which the enable calls below rely on.
        items.add(new MenuItem(0, R.drawable.ic_menu_transparent, R.string.menu_run_scripts));
        items.add(new MenuItem(1, R.drawable.ic_menu_transparent, R.string.menu_stop_scripts));
        // Clean up is always enabled. Remove-all needs content and no running scripts.
        items.add(new MenuItem(2, R.drawable.ic_menu_transparent, R.string.menu_clean_up));
        items.add(new MenuItem(3, R.drawable.ic_menu_transparent, R.string.menu_remove_all_blocks));
        ((MenuItem) items.get(0)).setEnabled(!running);
        ((MenuItem) items.get(1)).setEnabled(running);
        ((MenuItem) items.get(3)).setEnabled(!running && component != null && component.hasContent());
        CompactMenu menu = new CompactMenu(getContext(), 0xFF5C6BC0);
        menu.setItems(items);
        menu.setMenuListener(new WorkspaceMenuListener(this));
        menu.showAt2(this, x, y);
    }

    // ---------------------------------------------------------------- code view

    public void setCoder(SyntaxGenerator coder) {
        // A null coder goes straight to pauseCoder through resumeCoder.
        this.coder = coder;
        resumeCoder();
    }

    /**
     * Shows the blocks as generated code again.
     */
    public void resumeCoder() {
        if (coder == null) {
            pauseCoder();
            return;
        }
        // Only brick children get code text; other views keep their look.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof BrickView) {
                ((BrickView) child).updateText(coder);
            }
        }
        requestLayout();
    }

    /**
     * Shows the blocks as blocks while the user touches the canvas.
     */
    public void pauseCoder() {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            // Every block view, not only bricks, returns to its block look.
            if (child instanceof BlockView) {
                ((BlockView) child).update();
            }
        }
        requestLayout();
    }

    // ---------------------------------------------------------------- states

    public void setPauseMonitoring(boolean pause) {
        pauseMonitoring = pause;
    }

    public boolean isPaused() {
        return pauseMonitoring;
    }

    public boolean isPlaying() {
        // Also false when init has not set a player.
        return player != null && StackController.getRunning();
    }

    public void setAllowLongPress(boolean allow) {
        allowLongPress = allow;
    }

    public boolean isEditable() {
        return allowLongPress;
    }

    public boolean isScrollEnabled() {
        // Scrolling is only offered when content is shown.
        return component != null;
    }

    /**
     * A scroll or fling ended: the canvas may have to grow to the new visible area.
     */
    public void finishGesture() {
        // The new measure recomputes the canvas size against the scroll view's current size.
        requestLayout();
    }

    public void addDataBlockView(DataBlockView view) {
        if (!dataBlockViews.contains(view)) {
            dataBlockViews.add(view);
        }
    }

    public void removeDataBlockView(DataBlockView view) {
        dataBlockViews.remove(view);
    }

    /**
     * Called on every tick of a run: monitored reporters read their value, and the labels are
     * updated on the main thread.
     */
    public void onTick() {
        ArrayList views = dataBlockViews;
        // Each tick reads every registered read-only data block, then sends one empty message
        // unless monitoring is paused.
        for (int i = 0, n = views.size(); i < n; i++) {
            DataBlock block = ((DataBlockView) views.get(i)).getBlock();
            if (block != null && block.isReadOnly()) {
                block.getText();
            }
        }
        if (!pauseMonitoring) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * A run started or ended: every block view shows its running or normal look again.
     */
    public void onRunningChanged() {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            // All block views drop their running look, whether a run started or ended.
            if (child instanceof BlockView) {
                ((BlockView) child).stopRunning();
            }
        }
        // While scripts run, read-only data block views release their blocks.
        if (isPlaying()) {
            ArrayList views = dataBlockViews;
            for (int i = 0, n = views.size(); i < n; i++) {
                DataBlockView view = (DataBlockView) views.get(i);
                if (view.getBlock().isReadOnly()) {
                    view.releaseBlock();
                }
            }
        }
    }

    public void detach() {
        // Drops pending tick messages.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Same as the palette's run button, which switches the screen to run mode.
     */
    public void runScripts() {
        if (palette != null) {
            // Does nothing when no palette was given at init.
            palette.findViewById(R.id.button_run).performClick();
        }
    }

    public void stopScripts() {
        if (palette != null) {
            palette.findViewById(R.id.button_stop).performClick();
        }
    }

    // ---------------------------------------------------------------- editing

    /**
     * Removes every block and leaves a fresh start block. Undo brings the blocks back.
     */
    public void removeAllBlocks() {
        BlockContainer container = component;
        if (container != null) {
            // The command is handed to the container first, so the views rebuilt next reflect the
            // container after the command.
            container.addObserver(new BlockReplaceCommand(container, container.createStartBlock(getContext())));
            rebuildViews();
        }
    }

    /**
     * Lines the top-level blocks up in one column, starting at (x, y).
     */
    public void cleanUp(int x, int y, boolean animate) {
        // The animate flag is not read. Blocks whose head has no view are skipped and keep their
        // place.
        BlockContainer container = component;
        if (container == null) {
            return;
        }
        int top = y;
        ArrayList blocks = container.getBlocks();
        for (int i = 0; i < blocks.size(); i++) {
            Block block = headOf((Block) blocks.get(i));
            BlockView view = (block == null) ? null : block.getView();
            if (view == null) {
                continue;
            }
            block.setX(x);
            block.setY(top);
            // Example: y = 10, a chain 120 high and dropMarginY 24 put the next block at 154.
            top += chainHeight(view) + dropMarginY;
        }
        container.clearSignal();
        requestLayout();
    }

    private int chainHeight(BlockView view) {
        if (!(view instanceof BrickView)) {
            return view.getMeasuredHeight();
        }
        // Starts with one overlap and adds each visible brick's effective height minus its top
        // offset. Example: two bricks of 50 with offset 6 and overlap 6 give 6 + 44 + 44 = 94.
        int height = Workspace.brickOverlap;
        for (BrickView v = (BrickView) view; v != null; v = v.getVisibleNextBrickView()) {
            height += v.getEffectiveHeight() - v.getTopOffsetForLayout();
        }
        return height;
    }

    /**
     * Places a copy of the clipboard in the canvas, at (x, y) when given, else beside the visible
     * area's top left.
     */
    public void applySelectionAt(int x, int y, boolean visible) {
        BlockContainer container = component;
        Block block = BlockSelection.takeSelected();
        // Nothing happens without content or a selected block.
        if (container == null || block == null) {
            return;
        }
        // With visible set, (x, y) is taken relative to the visible top left, converted from
        // scaled scroll pixels, plus the drop margins.
        if (visible && scrollView != null) {
            float scale = ScreenScaler.getZoomScale();
            x += (int) (scrollView.getScrollX() / scale) + dropMarginX;
            y += (int) (scrollView.getScrollY() / scale) + dropMarginY;
        }
        block.setX(x);
        block.setY(y);
        Block head = headOf(block);
        // A pasted stack's head gets the same position, since placement reads the head.
        if (head != null) {
            head.setX(x);
            head.setY(y);
        }
        container.addBlock(block);
        buildTopLevel(block);
        container.clearSignal();
        refreshBlocks();
    }

    /**
     * Pastes the clipboard right under the given block view.
     */
    public void applySelectionTo(BlockView view) {
        Block block = view.getBlock();
        // One drop margin right of the block, starting at its bottom edge.
        applySelectionAt(block.getX() + dropMarginX, block.getY() + view.getMeasuredHeight(), false);
    }

    /**
     * Pastes the clipboard beside the given block view.
     */
    public void applySelectionAround(BlockView view) {
        Block block = view.getBlock();
        // To the right of the block's width plus one drop margin, at the same top.
        applySelectionAt(block.getX() + view.getMeasuredWidth() + dropMarginX, block.getY(), false);
    }

    /**
     * Moves all blocks so that none has a negative position. dx and dy are the most negative
     * positions found (canvas pixels); the scroll position follows, so nothing jumps on screen.
     */
    public void shiftContents(int dx, int dy, float zoomScale) {
        BlockContainer container = component;
        if (container == null) {
            return;
        }
        // Only negative values shift. Example: dx -30 and dy 5 give a shift of (30, 0), and a
        // scroll of 30 * zoom to the right.
        int shiftX = dx < 0 ? -dx : 0;
        int shiftY = dy < 0 ? -dy : 0;
        ArrayList blocks = container.getBlocks();
        for (int i = 0; i < blocks.size(); i++) {
            Block block = headOf((Block) blocks.get(i));
            // Only heads move; placement recomputes the rest of each chain from them.
            if (block != null) {
                block.setX(block.getX() + shiftX);
                block.setY(block.getY() + shiftY);
            }
        }
        if (scrollView != null) {
            scrollView.scrollBy((int) (shiftX * zoomScale), (int) (shiftY * zoomScale));
        }
        requestLayout();
    }

    private static Block headOf(Block block) {
        // For an empty stack this may be null, which every caller checks.
        return (block instanceof Stack) ? ((Stack) block).getBlockAt(0) : block;
    }

    /**
     * Starts dragging a view whose drag belongs to the given owner (this canvas or a slot).
     */
    public void startDrag(DropTarget owner, View view) {
        // A drag starts only in touch mode and only after init set a drag controller.
        if (dragController != null && view.isInTouchMode()) {
            dragController.startDragAtView(owner, view, true);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (isEditable() && !StackController.getRunning() && view instanceof BlockView) {
            BlockView blockView = ((BlockView) view).getRepresentativeBlockView();
            // Bricks can always be dragged; other views only when canDrag allows it. The click is
            // consumed either way.
            if (blockView instanceof BrickView || (blockView != null && blockView.canDrag())) {
                startDrag(this, blockView);
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- drop handling

    @Override
    public DropHandler getDropHandler(DragEvent event) {
        if (!acceptDrop(event)) {
            return null;
        }
        // Drops count only inside the visible script area, in screen coordinates.
        return visibleBounds.contains((int) event.x, (int) event.y) ? this : null;
    }

    @Override
    public boolean acceptDrop(DragEvent event) {
        return event.view instanceof BlockView && component != null;
    }

    /**
     * The dragged block lands where its image was let go, and stands alone there.
     */
    @Override
    public void onDrop(DragEvent event) {
        BlockContainer container = component;
        BlockView view = (BlockView) event.view;
        Block block = view.getBlock();
        float scale = ScreenScaler.getZoomScale();
        int[] location = ScreenScaler.getLocationOnScreen(this);
        // Drop point in canvas pixels: screen position minus this view's screen offset, divided by
        // zoom. Example: screen x 500, view at 100 and zoom 2 give 200.
        int x = (int) ((event.offsetX + event.deltaX - location[0]) / scale);
        int y = (int) ((event.offsetY + event.deltaY - location[1]) / scale);
        DropTarget owner = event.target;

        // From the palette or a function brick, a copy is placed; the dragged original stays where
        // it was.
        if (owner instanceof BlockPalette || owner instanceof FunctionBrickView) {
            Block copy = block.copy();
            copy.setX(x);
            copy.setY(y);
            container.addBlock(copy);
            buildTopLevel(copy);
            notifyBlockAdded();
        } else if (owner instanceof SlotView) {
            // From a slot, the data block is cut out of its holder's input and becomes a top-level
            // block; the holder's labels are refreshed afterwards.
            SlotView slot = (SlotView) owner;
            Block holder = slot.getContainerBlock();
            if (holder != null) {
                holder.detachInput(slot.getPartIndex());
            }
            slot.detachDataBlockView();
            block.setX(x);
            block.setY(y);
            container.addBlock(block);
            view.attachTo(this);
            if (holder != null && holder.getView() != null) {
                holder.getView().refreshLabelsIfBound();
            }
        } else {
            Object data = block.getOwner();
            if (data instanceof Stack && view instanceof BrickView) {
                Stack stack = (Stack) data;
                BrickView brickView = (BrickView) view;
                // The whole stack was dragged from its head and nothing in it is disabled, so it
                // just moves.
                if (brickView.getPrevBrickView() == null && !brickView.containsDisabled()) {
                    block.setX(x);
                    block.setY(y);
                } else {
                    ArrayList blocks = new ArrayList();
                    brickView.collectBlocks(blocks);
                    stack.removeAll(blocks);
                    int count = stack.getBlockCount();
                    // A stack left with fewer than two blocks is removed; a single remaining block
                    // takes the stack's index in the container, and an empty stack is simply gone.
                    if (count < 2) {
                        int index = container.indexOf(stack);
                        container.removeBlock(stack);
                        if (count > 0) {
                            container.insertBlock(index, stack.getBlockAt(0));
                        }
                    }
                    standAlone(container, brickView, blocks, x, y);
                }
            } else if (data instanceof ControlStack && view instanceof BrickView) {
                // Dragged blocks leave the control block's inner stack and stand alone.
                BrickView brickView = (BrickView) view;
                ArrayList blocks = new ArrayList();
                brickView.collectBlocks(blocks);
                ((ControlStack) data).removeBlocks(blocks);
                standAlone(container, brickView, blocks, x, y);
            } else {
                // Any other drag moves the block in place.
                block.setX(x);
                block.setY(y);
            }
        }
        SoundEffects.play(1);
        container.clearSignal();
        // A drop left of or above the origin shifts all content so no position stays negative.
        if (x < 0 || y < 0) {
            shiftContents(x, y, scale);
        }
        refreshBlocks();
    }

    /**
     * Cuts a chain out of its old neighbours and makes its blocks a top-level stack (or a single
     * block) at (x, y).
     */
    private void standAlone(BlockContainer container, BrickView brickView, ArrayList blocks, int x, int y) {
        // Closes the gap in the old chain. Example: A, then B..C being moved, then D gives A.next
        // = D and D.prev = A.
        BrickView prev = brickView.getPrevBrickView();
        BrickView tail = brickView.getTail();
        BrickView next = tail.getNextBrickView();
        if (prev != null) {
            prev.setNextBrickView(next);
        }
        if (next != null) {
            next.setPrevBrickView(prev);
        }
        brickView.setPrevBrickView(null);
        tail.setNextBrickView(null);
        if (prev != null) {
            prev.refreshLabelsIfBound();
        }
        // One block is added bare, several are wrapped in a new Stack, and an empty list adds
        // nothing.
        if (blocks.size() == 1) {
            container.addBlock((Block) blocks.get(0));
        } else if (blocks.size() > 1) {
            Stack stack = new Stack();
            stack.addAll(blocks);
            container.addBlock(stack);
        }
        if (!blocks.isEmpty()) {
            Block head = (Block) blocks.get(0);
            head.setX(x);
            head.setY(y);
        }
        // The chain's views are unregistered and added again to this canvas as a top-level chain.
        brickView.unregisterChain(this);
        brickView.addChainAtTopLevel(this);
        brickView.refreshLabelsIfBound();
    }

    @Override
    public void onDrop(DragEvent event, boolean accepted) {
        // Any drag end relayouts, since chains may have changed length.
        requestLayout();
    }

    @Override
    public void onFirstMove(DragEvent event) {
        requestLayout();
    }

    @Override
    public void onDragOver(DragEvent event) {
    }

    @Override
    public void onDragEnter(DragEvent event) {
    }

    @Override
    public void onDragExit(DragEvent event) {
    }

    @Override
    public void onDragCancel(DragEvent event) {
    }

    // ---------------------------------------------------------------- undo

    /**
     * The page keeps the undo history's model side; the canvas follows it.
     */
    @Override
    public void onPush(UndoCommand command) {
        // With no project or page, only the block count updates.
        Page page = (project == null) ? null : project.getCurrentPage();
        if (page != null) {
            page.onPush(command);
        }
        updateBlockCount();
    }

    @Override
    public void onUndo(UndoCommand command) {
        Page page = (project == null) ? null : project.getCurrentPage();
        if (page != null) {
            page.onUndo(command);
        }
        // Views are rebuilt in full, since the undone command may have changed any block.
        rebuildViews();
    }

    // ---------------------------------------------------------------- layout

    public int getEffectiveWidth() {
        return effectiveWidth;
    }

    public int getEffectiveHeight() {
        return effectiveHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Later children (data blocks in slots, nested bricks) are measured first, because a slot
        // takes the size of its data block and a bridge the height of the bricks inside it.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            getChildAt(i).measure(unspecified, unspecified);
        }
        // Positions come before the size below, which reads each child's placed position.
        placeBlocks();

        float scale = ScreenScaler.getZoomScale();
        // A zoom of zero or less is treated as 1, so the divisions below stay valid.
        if (scale <= 0) {
            scale = 1;
        }
        int width = 0;
        int height = 0;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Children are laid out at the origin, so getX and getY give only the offset
                // placement applied.
                width = Math.max(width, (int) child.getX() + child.getMeasuredWidth());
                height = Math.max(height, (int) child.getY() + child.getMeasuredHeight());
            }
        }
        width += dropMarginX;
        height += dropMarginY;
        if (scrollView != null) {
            // The canvas covers at least the scroll view in unscaled pixels: 1080 wide at zoom 1.5
            // gives at least 720.
            width = Math.max(width, (int) (scrollView.getWidth() / scale));
            height = Math.max(height, (int) (scrollView.getHeight() / scale));
        }
        effectiveWidth = width;
        effectiveHeight = height;

        // With the pivot at the top left, the scale grows the canvas right and down only; the
        // measured size stays unscaled.
        setPivotX(0);
        setPivotY(0);
        setScaleX(scale);
        setScaleY(scale);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            // Every child is laid out at the origin at its measured size; placement supplies the
            // offset.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        // Again after layout, so data blocks find their slots inside the laid out blocks.
        placeBlocks();
    }

    /**
     * Sets every top-level chain at the position of its first block.
     */
    private void placeBlocks() {
        BlockContainer container = component;
        if (container == null) {
            return;
        }
        ArrayList blocks = container.getBlocks();
        for (int i = 0; i < blocks.size(); i++) {
            Block top = (Block) blocks.get(i);
            Block head = headOf(top);
            BlockView view = (head == null) ? null : head.getView();
            // Views not attached to this canvas, or set to GONE, are skipped.
            if (view == null || view.getParent() != this || view.getVisibility() == View.GONE) {
                continue;
            }
            int x = head.getX();
            int y = head.getY();
            if (top != head) {
                top.setX(x);
                top.setY(y);
            }
            if (view instanceof BrickView) {
                BrickView brick = (BrickView) view;
                // Each brick is indented by its depth width minus the head's, so the head stays at
                // x and inner bricks shift right.
                int indent = brick.getDepthWidth();
                int offset = 0;
                for (BrickView v = brick; v != null; v = v.getVisibleNextBrickView()) {
                    // Each brick starts where the previous one's effective height ended, moved up
                    // by its own top offset. Example: head at y 50 and 40 high, next brick with
                    // offset 6 lands at 84.
                    int vy = y + offset - v.getTopOffsetForLayout();
                    int vx = x + v.getDepthWidth() - indent;
                    Block vb = v.getBlock();
                    // Only bricks that are their block's own view write back, so middle and bottom
                    // bricks never overwrite the control block's stored position.
                    if (vb != null && vb.getView() == v && v != brick) {
                        vb.setX(vx);
                        vb.setY(vy);
                    }
                    v.setBlockPosition(vx, vy);
                    offset = vy - y + v.getEffectiveHeight();
                }
            } else {
                // Views that are not bricks update their own position.
                view.updatePosition();
            }
        }
    }

    /**
     * A point in canvas pixels.
     */
    public static final class TouchPoint {
        /**
         * Package-private and written by updateTouch; others read them through the getters.
         */
        int x;
        int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
