/*
 * Acts as a drop target that deletes dragged block views. getDropHandler accepts a drag only when
 * it is a BlockView over this view's screen rectangle. onDrop removes the block from the
 * workspace's container, relinks the surrounding brick chain, records a BlockCommand or
 * ListCommand through addObserver, plays a sound and refreshes the workspace. During a drag the
 * view swaps its background and tints the drag view with a white color filter. showMenu offers
 * clearing the workspace and undeleting, each enabled from the current container's state;
 * setWorkspace must be called first, since onDrop does nothing without a workspace.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.control.ControlStack;
import org.sytenia.studio.stack.undo.BlockCommand;
import org.sytenia.studio.stack.undo.ListCommand;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.dnd.DropHandler;
import org.sytenia.studio.stack.dnd.DropHandlerProvider;
import org.sytenia.studio.stack.dnd.DropTarget;
import org.sytenia.studio.stack.menu.MenuItem;
import org.sytenia.studio.stack.menu.OffsetMenu;
import org.sytenia.studio.stack.sound.SoundEffects;

import school.hamster.android.stack.R;

public final class TrashView extends View implements DropHandler, DropHandlerProvider {
    /**
     * Holds the white color filter applied to the drag view while it hovers over the trash.
     */
    private final Paint paint;
    /**
     * Holds the two menu items with ids 0 and 1. showMenu looks them up by position, so the order
     * in which initMenu adds them matters.
     */
    private final ArrayList menuItems;

    /**
     * Created on the first showMenu call and then reused with the same TrashMenuListener.
     */
    private OffsetMenu menu;
    Workspace workspace;

    public TrashView(Context context) {
        super(context);
        this.paint = new Paint();
        this.menuItems = new ArrayList();
        initMenu();
    }

    public TrashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.menuItems = new ArrayList();
        initMenu();
    }

    public TrashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        this.menuItems = new ArrayList();
        initMenu();
    }

    public TrashView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.paint = new Paint();
        this.menuItems = new ArrayList();
        initMenu();
    }

    private void initMenu() {
        Paint paint = this.paint;
        paint.setColorFilter(BlockColors.whiteFilter());
        ArrayList items = this.menuItems;
        items.add(new MenuItem(0, R.drawable.ic_block_menu_delete, R.string.menu_clear_workspace));
        items.add(new MenuItem(1, R.drawable.ic_block_menu_undelete, R.string.menu_undelete));
    }

    public void showMenu() {
        OffsetMenu menu = this.menu;
        if (menu == null) {
            menu = new OffsetMenu(getContext());
            this.menu = menu;
            TrashMenuListener listener = new TrashMenuListener(this);
            menu.setMenuListener(listener);
        }
        if (menu == null) {
            return;
        }
        ArrayList items = this.menuItems;
        BlockContainer obj = BlockContainer.getCurrent();
        boolean z0;
        boolean z1;
        // Item 0 is enabled only when a current container exists and reports content; item 1
        // likewise depends on hasSignal. With no current container, both items are disabled.
        MenuItem mi0 = (MenuItem)items.get(0);
        if (obj == null) {
            z0 = false;
        } else {
            z0 = obj.hasContent();
        }
        mi0.setEnabled(z0);
        MenuItem mi1 = (MenuItem)items.get(1);
        if (obj == null) {
            z1 = false;
        } else {
            z1 = obj.hasSignal();
        }
        mi1.setEnabled(z1);
        menu.setItems(items);
        int[] offset = ScreenScaler.getLocationOnScreen(this);
        int x = offset[0];
        // The menu is placed at the view's left edge and 16 scaled pixels above its bottom.
        // Example: a top of 100, a height of 80 and a scale that leaves 16 unchanged give y 164.
        int y = offset[1] + this.getHeight() - ScreenScaler.scalePixels(16.0f);
        menu.showAt(this, x, y);
    }

    @Override
    public void onDrop(DragEvent event) {
        View view = event.view;

        // The early returns below skip the sound and the workspace refresh. Once past them, both
        // run even if no branch removes anything.
        if (!(view instanceof BlockView)) {
            return;
        }
        Workspace workspace = this.workspace;

        if (workspace == null) {
            return;
        }
        BlockContainer parent = workspace.getComponent();

        if (parent == null) {
            return;
        }
        BlockView bv = (BlockView)view;
        Block block = bv.getBlock();

        if (block == null) {
            return;
        }
        DropTarget target = event.target;

        if (target instanceof Workspace) {
            Object obj = block.getOwner();

            // A top-level block is removed, its views are unregistered from the workspace, and a
            // BlockCommand for it is recorded.
            if (obj instanceof BlockContainer) {
                parent.removeBlock(block);
                bv.removeFromWorkspaceViewAll(workspace);
                parent.addObserver(new BlockCommand(block));
            } else if (obj instanceof Stack) {
                if (view instanceof BrickView) {
                    Stack stack = (Stack)obj;
                    BrickView brickView = (BrickView)view;
                    BrickView prev = brickView.getPrevBrickView();
                    boolean disabled = brickView.containsDisabled();

                    // Dropping the head of a stack that has no disabled bricks removes the whole
                    // stack as one block.
                    if (prev == null && !disabled) {
                        parent.removeBlock(stack);
                        parent.addObserver(new BlockCommand(stack));
                    } else {
                        // Otherwise only the blocks collected from this brick view are taken out
                        // of the stack.
                        ArrayList removed = new ArrayList();
                        brickView.collectBlocks(removed);
                        stack.removeAll(removed);
                        int blockCount = stack.getBlockCount();
                        // a stack left with fewer than two blocks is dissolved; a single remaining block takes its place
                        if (blockCount < 2) {
                            // The index is read before removeBlock so that the remaining block can
                            // be inserted where the stack was. Example: a three-block stack that
                            // loses its last two keeps one block, which replaces the stack at that
                            // index; a stack that loses all its blocks has nothing inserted.
                            int index = parent.indexOf(stack);
                            parent.removeBlock(stack);
                            if (blockCount > 0) {
                                parent.insertBlock(index, stack.getBlockAt(0));
                            }
                        }
                        // With a disabled brick in the chain, the brick after the dropped chain's
                        // tail is joined to prev, so later bricks stay linked. Otherwise prev
                        // simply ends the chain.
                        if (disabled) {
                            BrickView toggleReplacement = brickView.getTail().getNextBrickView();
                            if (prev != null) {
                                prev.setNextBrickView(toggleReplacement);
                            }
                            if (toggleReplacement != null) {
                                toggleReplacement.setPrevBrickView(prev);
                            }
                        } else if (prev != null) {
                            prev.setNextBrickView(null);
                        }
                        parent.addObserver(new ListCommand(removed));
                    }
                    brickView.unregisterChain(workspace);
                }
            } else if (obj instanceof ControlStack && view instanceof BrickView) {
                // For a control stack the removed run is spliced out. prev is linked to the brick
                // after the tail and its labels are refreshed, next points back to prev, and the
                // tail's forward link is cleared so the removed chain no longer reaches into the
                // stack.
                ControlStack stack = (ControlStack)obj;
                BrickView brickView = (BrickView)view;
                ArrayList removed = new ArrayList();
                brickView.collectBlocks(removed);
                stack.removeBlocks(removed);
                BrickView prev = brickView.getPrevBrickView();
                BrickView tail = brickView.getTail();
                BrickView next = tail.getNextBrickView();
                if (prev != null) {
                    prev.setNextBrickView(next);
                    prev.refreshLabelsIfBound();
                }
                if (next != null) {
                    next.setPrevBrickView(prev);
                }
                tail.setNextBrickView(null);
                brickView.unregisterChain(workspace);
                parent.addObserver(new ListCommand(removed));
            }
        } else if (target instanceof SlotView && view instanceof DataBlockView) {
            SlotView slot = (SlotView)target;
            Block holder = slot.getContainerBlock();
            if (holder != null) {
                int level = slot.getPartIndex();
                holder.detachInput(level);
                slot.detachDataBlockView();
                parent.addObserver(new BlockCommand(block));
            }
        }
        SoundEffects.play(2);
        workspace.refresh();
    }

    @Override
    public void onDragEnter(DragEvent event) {
        // The paint set here is cleared again in onDragExit.
        event.dragView.setPaint(this.paint);
        setBackgroundResource(R.drawable.bg_trashcan_hover);
    }

    @Override
    public void onDragOver(DragEvent event) {

    }

    @Override
    public void onDragExit(DragEvent event) {
        event.dragView.setPaint(null);
        setBackgroundResource(R.drawable.bg_trashcan);
    }

    @Override
    public void onDragCancel(DragEvent event) {
        // Unlike onDragExit, a cancel restores only the background and leaves the drag view's
        // paint as it was set.
        setBackgroundResource(R.drawable.bg_trashcan);
    }

    @Override
    public boolean acceptDrop(DragEvent event) {
        // Any BlockView is accepted, whatever kind of block it shows.
        return event.view instanceof BlockView;
    }

    @Override
    public DropHandler getDropHandler(DragEvent event) {
        TrashView drop = acceptDrop(event) ? this : null;
        if (drop == null) {
            return null;
        } else {
            // Builds this view's screen rectangle from its location and measured size, then tests
            // the rounded drag point. Rect.contains includes the left and top edges but not the
            // right and bottom, so with left 0 and width 100, x 100 misses. Adding 0.5 before the
            // cast rounds positive coordinates, so 10.6 becomes 11.
            int[] offset = ScreenScaler.getLocationOnScreen(this);
            int left = offset[0];
            int top = offset[1];
            Rect temp = ScreenScaler.getTempRect();
            temp.left = left;
            temp.right = left + getMeasuredWidth();
            temp.top = top;
            temp.bottom = top + getMeasuredHeight();
            int x = (int)(event.x + 0.5f);
            int y = (int)(event.y + 0.5f);
            return temp.contains(x, y) ? drop : null;
        }
    }

    /**
     * onDrop reads this package-visible field; until it is set, drops are ignored.
     */
    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }
}
