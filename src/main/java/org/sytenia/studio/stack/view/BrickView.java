/*
 * Displays one brick in a doubly linked chain of brick views inside a workspace, and moves chains
 * of bricks by drag and drop. Each brick has a nesting depth. Most chain operations start at a
 * brick and walk forward while the following bricks are at least as deep, so they act on that
 * brick and whatever follows it at the same or deeper nesting. During a drag, canStartDrag writes
 * two probe points into the event: the top of the dragged chain and its bottom. getDropHandler
 * tests those points against margins around a target brick and records whether the drop goes above
 * (insertPosition 1) or below (2). onDrop first rewrites the block model (a Stack, a ControlStack
 * or the top-level container) and then calls moveChain, which relinks the prev/next views and
 * registers them again with the workspace and its DragController. Backgrounds are chosen by
 * comparing this brick's right edge with the right edges of its visible neighbours.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.BlockSelection;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.BrickBlock;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.control.ControlStack;
import org.sytenia.studio.stack.block.function.CallFunctionBlock;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.BaseBlock2;
import org.sytenia.studio.stack.blocks.TextSlots;
import org.sytenia.studio.stack.dnd.DragController;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.dnd.DragSource;
import org.sytenia.studio.stack.dnd.DropHandler;
import org.sytenia.studio.stack.dnd.DropHandlerProvider;
import org.sytenia.studio.stack.dnd.DropTarget;
import org.sytenia.studio.stack.palette.BlockPalette;
import org.sytenia.studio.stack.sound.SoundEffects;

import school.hamster.android.stack.R;

public class BrickView extends BlockView implements DragSource, DropHandler, DropHandlerProvider {
    /**
     * Highlight bars looked up in onFinishInflate and shown while a drag hovers over a drop
     * position; either one may be null, so every use checks it first.
     */
    private View highlightTop;
    private View highlightBottom;
    private BrickView prevBrickView;
    private BrickView nextBrickView;
    /**
     * Nesting level. getDepthWidth multiplies it by Workspace.depthIndent to get the horizontal
     * indent, and every forward walk stops at the first brick that is shallower than its starting
     * brick.
     */
    private int depth;
    /**
     * Set by inflateBlock for selectable blocks. A terminator selects the terminator drawables,
     * refuses drops below it and, at the end of a dragged chain, leaves no bottom probe point.
     */
    private boolean terminator;

    public BrickView(Context context) {
        super(context);
    }

    public BrickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BrickView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canDrag() {
        // Only a brick with no previous brick, the head of its line, can be dragged.
        return prevBrickView == null;
    }

    @Override
    public boolean canStartDrag(DragEvent event) {
        // The drag must begin inside Workspace.dragStartRect; the float event coordinates are
        // truncated to int before the test.
        if (!Workspace.dragStartRect.contains((int) event.x, (int) event.y)) {
            return false;
        }

        float zoomScale = ScreenScaler.getZoomScale();
        float[] x = event.pointsX;
        float[] y = event.pointsY;
        // Probe point 0 is the top-left of the dragged brick's body: drag delta plus offset plus
        // the scaled padding. It is written into the event's own arrays so that getDropHandler
        // reads it later.
        x[0] = event.deltaX + event.offsetX + Workspace.brickPaddingX * zoomScale;
        y[0] = event.deltaY + event.offsetY + Workspace.brickPaddingY * zoomScale;

        BrickView v = this;
        BrickView end = this;
        float height = 0f;
        int depth = this.depth;
        // Adds up the scaled heights of the movable sub-chain; each brick contributes its measured
        // height minus the overlap and its top offset. Example: two bricks measured 60 with an
        // overlap of 10 at zoom 1.5 give (50 + 50) * 1.5 = 150.
        while (v != null && depth <= v.getDepth()) {
            int h = v.getEffectiveHeight() - v.getTopOffsetForLayout();
            height += h * zoomScale;
            end = v;
            v = v.getMovableNextBrickView();
        }
        // A chain that ends in a terminator cannot sit on top of another brick, so probe point 1
        // is set to -1, which getDropHandler treats as absent through its x1 >= 0 && y1 >= 0
        // checks.
        if (end.isTerminator()) {
            x[1] = -1;
            y[1] = -1;
        } else {
            x[1] = x[0];
            // Probe point 1 lies at the bottom of the dragged chain. Continuing the example with
            // y0 = 200, overlap 10, paddingY 4 and zoom 1.5: y1 = 200 + 150 + (10 - 4) * 1.5 =
            // 359.
            y[1] = y[0] + height + (Workspace.brickOverlap - Workspace.brickPaddingY) * zoomScale;
        }

        return true;
    }

    @Override
    public boolean acceptDrop(DragEvent event) {
        return (event.view instanceof BrickView);
    }

    @Override
    public DropHandler getDropHandler(DragEvent event) {
        // Returns null, a nested handler from findDropTarget, or this brick with
        // event.insertPosition set. The Rect from getTempRect is overwritten three times on the
        // way: visible body, coarse drop zone, then a narrow insertion band.
        float zoomScale = ScreenScaler.getZoomScale();
        int[] location = ScreenScaler.getLocationOnScreen(this);
        int left = location[0];
        int top = location[1];

        float width = getMeasuredWidth() * zoomScale;
        float height = getMeasuredHeight() * zoomScale;

        // The rectangle covers the brick's body without its padding; a brick whose body does not
        // intersect Workspace.visibleRect is off screen and takes no drops.
        Rect visible = ScreenScaler.getTempRect();
        visible.left = (int) (left + Workspace.brickPaddingX * zoomScale);
        visible.right = (int) (left + width - Workspace.brickPaddingX * zoomScale);
        visible.top = (int) (top + Workspace.brickPaddingY * zoomScale);
        visible.bottom = (int) (top + height - Workspace.brickPaddingY * zoomScale);
        if (!Rect.intersects(Workspace.visibleRect, visible)) {
            return null;
        }

        // The coarse zone extends the brick by the drop margins. Its right edge is at least
        // (dropMarginX + paddingX) scaled, so even a narrow brick gets a zone of minimum width. It
        // is enough for either probe point to fall inside.
        visible.left = (int) (left - (Workspace.dropMarginX - Workspace.brickPaddingX) * zoomScale);
        visible.right = (int) (Math.max((Workspace.dropMarginX + Workspace.brickPaddingX) * zoomScale, width) + left);
        visible.top = (int) (top - Workspace.dropMarginY * zoomScale);
        visible.bottom = (int) (top + height + Workspace.dropMarginY * zoomScale);

        boolean invalidate = true;
        int x0 = (int) event.pointsX[0];
        int y0 = (int) event.pointsY[0];
        int x1 = (int) event.pointsX[1];
        int y1 = (int) event.pointsY[1];
        if (visible.contains(x0, y0)) {
            invalidate = false;
        } else if (x1 >= 0 && y1 >= 0 && visible.contains(x1, y1)) {
            invalidate = false;
        }
        if (invalidate) {
            return null;
        }

        // Handlers nested inside this brick take priority over the brick itself.
        DropHandler target = findDropTarget(event);
        if (target != null) {
            return target;
        }

        if (!acceptDrop(event)) {
            return null;
        }

        // The insertion bands are narrow horizontally: only the area near the brick's left edge
        // counts. Example: left 100, dropMarginX 40, paddingX 5 and zoom 1 give x from 65 to 145.
        visible.left = (int) (left - (Workspace.dropMarginX - Workspace.brickPaddingX) * zoomScale);
        visible.right = (int) (left + (Workspace.dropMarginX + Workspace.brickPaddingX) * zoomScale);

        // lower half: insert the dragged chain below this brick
        if (!isTerminator() && (event.view instanceof BrickView) && !((BrickView) event.view).blocksTopDrop()) {
            visible.top = (int) (top + height / 2);
            BrickView next = getVisibleNextBrickView();
            if (next == null) {
                visible.bottom = (int) (top + height + Workspace.dropMarginY * zoomScale / 2 - Workspace.brickOverlap * zoomScale);
            } else {
                visible.bottom = (int) (next.getMeasuredHeight() * zoomScale / 2 + (top + height) - Workspace.brickOverlap * zoomScale);
            }

            if (visible.contains(x0, y0)) {
                // 2 means the chain goes after this brick; onDragEnter, onDrop and moveChain all
                // read this value.
                event.insertPosition = 2;
                return this;
            }
        }

        // upper half: only the first brick of a line accepts a chain above it
        if (prevBrickView != null || blocksTopDrop()) {
            return null;
        }

        // The upper band runs from half a margin above the top, shifted down by the overlap, to
        // the brick's middle. It is tested with probe 1, the bottom of the dragged chain, so the
        // chain lands with its bottom against this brick's top.
        visible.top = (int) (top - Workspace.dropMarginY * zoomScale / 2 + zoomScale * Workspace.brickOverlap);
        visible.bottom = (int) (top + height / 2);

        if (x1 >= 0 && y1 >= 0 && visible.contains(x1, y1)) {
            event.insertPosition = 1;
            return this;
        }
        return null;
    }

    @Override
    public void onDragCancel(DragEvent event) {
        // Clears both this brick's highlight and the next visible brick's highlight, because
        // applyHighlight(2) may have lit the top bar of the next brick.
        hideHighlightsChain();
    }

    @Override
    public void onDragEnter(DragEvent event) {
        // Uses the insertPosition that getDropHandler wrote when it returned this brick.
        applyHighlight(event.insertPosition);
    }

    @Override
    public void onDragOver(DragEvent event) {
        //do nothing
    }

    @Override
    public void onDragExit(DragEvent event) {
        hideHighlightsChain();
    }

    @Override
    public void onDrop(DragEvent event) {
        // Each precondition below fails silently: without a brick source, workspace, container,
        // target block or dragged block, nothing changes.
        View dragSource = event.view;
        if (!(dragSource instanceof BrickView)) {
            return;
        }

        Workspace workspace = getWorkspace();
        if (workspace == null) {
            return;
        }

        BlockContainer container = workspace.getComponent();
        if (container == null) {
            return;
        }

        Block src = getBlock();
        if (src == null) {
            return;
        }

        BrickView dragView = (BrickView) dragSource;
        Block dragBlock = dragView.getBlock();
        if (dragBlock == null) {
            return;
        }

        Object targetOwner = src.getOwner();
        Object draggedOwner = dragBlock.getOwner();
        int dropEdge = event.insertPosition;
        // Dropping a brick directly below the brick it already follows would change nothing, so
        // only a sound plays and neither the model nor the views are touched.
        if (dropEdge == 2 && dragSource == nextBrickView) {
            SoundEffects.play(1);
            return;
        }

        float zoomScale = ScreenScaler.getZoomScale();
        int h = 0;
        int l = 0;
        // For a drop above, the dragged block is placed so that its chain ends at src's y.
        // Example: src at (30, 100) with a chain height of 120 puts the dragged block at (30,
        // -20). The negative result later triggers shiftContents.
        boolean dropAtTop = dropEdge == 1;
        if (dropAtTop) {
            int depth = dragView.getDepth();
            int chainHeight = 0;
            BrickView v = dragView;
            while (v != null && depth <= v.getDepth()) {
                chainHeight = v.getEffectiveHeightForDrop() - v.getTopOffsetForDrop() + chainHeight;
                v = v.getMovableNextBrickView();
            }
            h = src.getX();
            l = src.getY() - chainHeight;
            dragBlock.setX(h);
            dragBlock.setY(l);
        }

        // When event.target is a BlockPalette, the dragged block is left untouched and a copy is
        // inserted instead. Otherwise the dragged block itself moves out of its current owner.
        DropTarget palette = event.target;
        // targetOwner is what holds the target block (a Stack, a ControlStack or, otherwise, the
        // container itself). draggedOwner is what holds the dragged block. Every pair first updates the
        // block model, and moveChain then makes the views match it.
        if (targetOwner instanceof Stack) {
            Stack stack = (Stack) targetOwner;
            if (palette instanceof BlockPalette) {
                // A fresh view is built for the copy, and dragView is switched to it so that
                // moveChain links the new view. If the factory does not return a BrickView, the
                // method returns before the model changes.
                Block newBlock = dragBlock.copy();
                BlockView view = BlockViewFactory.createView(workspace.getLayoutInflater(), this, newBlock);
                if (!(view instanceof BrickView)) {
                    return;
                }

                dragView = (BrickView) view;
                if (dropAtTop) {
                    // A drop above is only offered to the first brick of a line, so it inserts at
                    // index 0 of the stack. A drop below inserts right after src.
                    stack.insert(0, newBlock);
                } else {
                    stack.insert(stack.indexOf(src) + 1, newBlock);
                }
                workspace.notifyBlockAdded();
            } else if (draggedOwner instanceof BlockContainer) {
                // A loose top-level block leaves the container and joins the stack.
                container.removeBlock(dragBlock);
                if (dropAtTop) {
                    stack.insert(0, dragBlock);
                } else {
                    stack.insert(stack.indexOf(src) + 1, dragBlock);
                }
            } else if (draggedOwner instanceof Stack) {
                Stack dstStack = (Stack) draggedOwner;
                // When the head of an entire enabled stack is dragged, the whole source stack
                // leaves the container and all of its blocks move. Inserting from last to first at
                // a fixed index keeps their order: A, B, C inserted at k as C, then B, then A end
                // up as A, B, C.
                if (dragView.getPrevBrickView() == null && !dragView.containsDisabled()) {
                    container.removeBlock(dstStack);
                    int count = dstStack.getBlockCount();
                    if (dropAtTop) {
                        for (int i = count - 1; i >= 0; --i) {
                            stack.insert(0, dstStack.getBlockAt(i));
                        }
                    } else {
                        int index = stack.indexOf(src);
                        for (int i = count - 1; i >= 0; --i) {
                            stack.insert(index + 1, dstStack.getBlockAt(i));
                        }
                    }
                } else {
                    // Otherwise only the dragged sub-chain moves: its blocks are collected from
                    // the views, removed from the source stack and inserted in the same reverse
                    // order.
                    ArrayList<Block> blocks = new ArrayList<Block>();
                    dragView.collectBlocks(blocks);
                    dstStack.removeAll(blocks);
                    int count = blocks.size();
                    if (dropAtTop) {
                        for (int i = count - 1; i >= 0; --i) {
                            stack.insert(0, blocks.get(i));
                        }
                    } else {
                        int index = stack.indexOf(src);
                        for (int i = count - 1; i >= 0; --i) {
                            stack.insert(index + 1, blocks.get(i));
                        }
                    }
                    // A source stack left with fewer than two blocks is dissolved. It is removed
                    // from the container, and its one remaining block, if any, goes back in at the
                    // stack's old index as a loose block. Example: dragging 2 blocks out of a
                    // stack of 3 leaves 1, which becomes loose.
                    count = dstStack.getBlockCount();
                    if (count < 2) {
                        int index = container.indexOf(dstStack);
                        container.removeBlock(dstStack);
                        if (count > 0) {
                            container.insertBlock(index, dstStack.getBlockAt(0));
                        }
                    }
                }
            } else if (draggedOwner instanceof ControlStack) {
                // Blocks taken from a control stack are removed with removeBlocks and then
                // inserted like a partial stack drag.
                ArrayList<Block> blocks = new ArrayList<Block>();
                dragView.collectBlocks(blocks);
                ((ControlStack) draggedOwner).removeBlocks(blocks);
                int count = blocks.size();
                if (dropAtTop) {
                    for (int i = count - 1; i >= 0; --i) {
                        stack.insert(0, blocks.get(i));
                    }
                } else {
                    int index = stack.indexOf(src);
                    for (int i = count - 1; i >= 0; --i) {
                        stack.insert(index + 1, blocks.get(i));
                    }
                }
            }
        } else if (targetOwner instanceof ControlStack) {
            // In a control stack a drop above goes at src's own index, so it lands directly before
            // src rather than at index 0.
            ControlStack stack = (ControlStack) targetOwner;
            if (palette instanceof BlockPalette) {
                Block newBlock = dragBlock.copy();
                BlockView view = BlockViewFactory.createView(workspace.getLayoutInflater(), this, newBlock);
                if (!(view instanceof BrickView)) {
                    return;
                }

                dragView = (BrickView) view;
                int index = stack.indexOfBlock(src);
                if (dropAtTop) {
                    stack.insertBlock(index, newBlock);
                } else {
                    stack.insertBlock(index + 1, newBlock);
                }
                workspace.notifyBlockAdded();
            } else if (draggedOwner instanceof BlockContainer) {
                container.removeBlock(dragBlock);
                int index = stack.indexOfBlock(src);
                if (dropAtTop) {
                    stack.insertBlock(index, dragBlock);
                } else {
                    stack.insertBlock(index + 1, dragBlock);
                }
            } else if (draggedOwner instanceof Stack) {
                Stack dstStack = (Stack) draggedOwner;
                if (dragView.getPrevBrickView() == null && !dragView.containsDisabled()) {
                    container.removeBlock(dstStack);
                    int count = dstStack.getBlockCount();
                    int index = stack.indexOfBlock(src);
                    if (dropAtTop) {
                        for (int i = count - 1; i >= 0; --i) {
                            // The same reverse-order insertion at a fixed index keeps the moved
                            // blocks in their original order.
                            stack.insertBlock(index, dstStack.getBlockAt(i));
                        }
                    } else {
                        for (int i = count - 1; i >= 0; --i) {
                            stack.insertBlock(index + 1, dstStack.getBlockAt(i));
                        }
                    }
                } else {
                    ArrayList<Block> blocks = new ArrayList<Block>();
                    dragView.collectBlocks(blocks);
                    dstStack.removeAll(blocks);
                    int count = blocks.size();
                    int index = stack.indexOfBlock(src);
                    if (dropAtTop) {
                        for (int i = count - 1; i >= 0; --i) {
                            stack.insertBlock(index, blocks.get(i));
                        }
                    } else {
                        for (int i = count - 1; i >= 0; --i) {
                            stack.insertBlock(index + 1, blocks.get(i));
                        }
                    }
                    count = dstStack.getBlockCount();
                    if (count < 2) {
                        index = container.indexOf(dstStack);
                        container.removeBlock(dstStack);
                        if (count > 0) {
                            container.insertBlock(index, dstStack.getBlockAt(0));
                        }
                    }
                }
            } else if (draggedOwner instanceof ControlStack) {
                ControlStack srcStack = (ControlStack) draggedOwner;
                ArrayList<Block> blocks = new ArrayList<Block>();
                dragView.collectBlocks(blocks);
                srcStack.removeBlocks(blocks);
                int count = blocks.size();
                int index = stack.indexOfBlock(src);
                if (dropAtTop) {
                    for (int i = count - 1; i >= 0; --i) {
                        stack.insertBlock(index, blocks.get(i));
                    }
                } else {
                    for (int i = count - 1; i >= 0; --i) {
                        stack.insertBlock(index + 1, blocks.get(i));
                    }
                }
            }
        } else if (palette instanceof BlockPalette) {
            Block newBlock = dragBlock.copy();
            BlockView view = BlockViewFactory.createView(workspace.getLayoutInflater(), workspace, newBlock);
            if (!(view instanceof BrickView)) {
                return;
            }

            dragView = (BrickView) view;
            Stack stack = new Stack();
            if (dropAtTop) {
                container.addBlock(stack);
                container.removeBlock(src);
                stack.add(newBlock);
                stack.add(src);
            } else {
                container.insertBlock(container.indexOf(src), stack);
                container.removeBlock(src);
                stack.add(src);
                stack.add(newBlock);
            }
            workspace.notifyBlockAdded();
        } else if (draggedOwner instanceof BlockContainer) {
            // Two loose blocks are combined into a new stack; the dragged one comes first for a
            // drop above.
            Stack stack = new Stack();
            if (dropAtTop) {
                container.addBlock(stack);
                container.removeBlock(dragBlock);
                container.removeBlock(src);
                stack.add(dragBlock);
                stack.add(src);
            } else {
                container.insertBlock(container.indexOf(src), stack);
                container.removeBlock(src);
                container.removeBlock(dragBlock);
                stack.add(src);
                stack.add(dragBlock);
            }
        } else if (draggedOwner instanceof Stack) {
            Stack srcStack = (Stack) draggedOwner;
            // Dragging a whole enabled stack merges all of its blocks with src into the new stack,
            // and the old stack leaves the container.
            if (dragView.getPrevBrickView() == null && !dragView.containsDisabled()) {
                Stack stack = new Stack();
                if (dropAtTop) {
                    container.addBlock(stack);
                    container.removeBlock(srcStack);
                    container.removeBlock(src);
                    stack.addAll(srcStack.getBlocks());
                    stack.add(src);
                } else {
                    container.insertBlock(container.indexOf(src), stack);
                    container.removeBlock(src);
                    container.removeBlock(srcStack);
                    stack.add(src);
                    stack.addAll(srcStack.getBlocks());
                }
            } else {
                ArrayList<Block> blocks = new ArrayList<Block>();
                dragView.collectBlocks(blocks);
                Stack stack = new Stack();
                if (dropAtTop) {
                    container.addBlock(stack);
                    srcStack.removeAll(blocks);
                    container.removeBlock(src);
                    stack.addAll(blocks);
                    stack.add(src);
                } else {
                    container.insertBlock(container.indexOf(src), stack);
                    container.removeBlock(src);
                    srcStack.removeAll(blocks);
                    stack.add(src);
                    stack.addAll(blocks);
                }

                // As above, a source stack left with fewer than two blocks is dissolved and its
                // last block, if any, becomes loose again.
                int count = srcStack.getBlockCount();
                if (count < 2) {
                    int index = container.indexOf(srcStack);
                    container.removeBlock(srcStack);
                    if (count > 0) {
                        container.insertBlock(index, srcStack.getBlockAt(0));
                    }
                }
            }
        } else if (draggedOwner instanceof ControlStack) {
            ControlStack srcStack = (ControlStack) draggedOwner;
            ArrayList<Block> blocks = new ArrayList<Block>();
            dragView.collectBlocks(blocks);
            Stack stack = new Stack();
            if (dropAtTop) {
                container.addBlock(stack);
                srcStack.removeBlocks(blocks);
                container.removeBlock(src);
                stack.addAll(blocks);
                stack.add(src);
            } else {
                container.insertBlock(container.indexOf(src), stack);
                container.removeBlock(src);
                srcStack.removeBlocks(blocks);
                stack.add(src);
                stack.addAll(blocks);
            }
        }

        // The block model is already rearranged at this point; moveChain now relinks and registers
        // the views to match it, starting from dragView, which is the new view for palette drops.
        moveChain(workspace, dragView, dropEdge);

        // h and l stay 0 for drops below, so only a drop above that placed the block at a negative
        // coordinate makes the workspace shift its contents.
        if (h < 0 || l < 0) {
            workspace.shiftContents(h, l, zoomScale);
        }
        container.clearSignal();
    }

    /**
     * These four helpers only test for null through isNullView and isNullBrick, which subclasses
     * can override to count other bricks as absent.
     */
    protected boolean isLastVisible() {
        return isNullBrick(getVisibleNextBrickView());
    }

    protected boolean isTerminator() {
        return terminator;
    }

    protected boolean releaseBlock() {
        return isNullView(prevBrickView);
    }

    protected boolean isLastBrick() {
        return isNullBrick(nextBrickView);
    }

    protected boolean updateTrailingVisibility() {
        return isNullView(getVisiblePrevBrickView());
    }

    /**
     * Chain attachment adds the same delta to every brick, so relative nesting is kept. Example:
     * depths 2, 3, 2 attached at index 0 get delta -2 and become 0, 1, 0.
     */
    private void adjustDepth(int diff) {
        depth += diff;
    }

    /**
     * Direction 1 shows this brick's top bar. Direction 2 shows the bottom bar only when no
     * visible brick follows; otherwise it lights the next visible brick's top bar, so a gap
     * between two bricks is marked once.
     */
    private void applyHighlight(int direction) {
        switch (direction) {
            case 1:
                if (highlightTop != null) {
                    highlightTop.setVisibility(View.GONE == 8 ? View.VISIBLE : View.VISIBLE);
                }
                break;
            case 2:
                BrickView visible = getVisibleNextBrickView();
                if (isNullBrick(visible)) {
                    if (highlightBottom != null) {
                        highlightBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    visible.applyHighlight(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void attachAt(Workspace workspace, int index) {
        if (workspace == null) {
            return;
        }

        DragController controller = workspace.getDragController();
        BrickView v = this;
        int depth = this.depth;
        int delta = index - depth;
        while (v != null && depth <= v.getDepth()) {
            v.addToWorkspace(workspace);
            v.setOnLongClickListener(workspace);
            v.adjustDepth(delta);

            if (v instanceof DropHandlerProvider) {
                DropHandlerProvider dp = (DropHandlerProvider) v;
                controller.addDropProvider(dp);
            }

            v = v.getNextBrickView();
        }
    }

    @Override
    public void onBlockAttached() {
        setRunning(true);
        unpressBlock();
    }

    @Override
    public void onBlockDetached() {
        setRunning(false);
        unpressBlock();
    }

    /**
     * An attachAt outside 0 to childCount is replaced by childCount, which appends the chain.
     * insertIntoWorkspace returns the next index, so successive bricks occupy consecutive child
     * slots. This walk stops after a disabled brick.
     */
    private void insertChainInWorkspace(Workspace workspace, int attachAt, int index) {
        if (workspace == null) {
            return;
        }

        DragController controller = workspace.getDragController();
        BrickView v = this;
        int depth = this.depth;
        int delta = index - depth;

        int maxIndex = workspace.getChildCount();
        if (attachAt < 0 || attachAt > maxIndex) {
            attachAt = maxIndex;
        }
        while (v != null && depth <= v.getDepth()) {
            attachAt = v.insertIntoWorkspace(workspace, attachAt);
            v.setOnLongClickListener(workspace);
            v.adjustDepth(delta);

            if (v instanceof DropHandlerProvider) {
                DropHandlerProvider dp = (DropHandlerProvider) v;
                controller.addDropProvider(dp);
            }

            v = v.getMovableNextBrickView();
        }
    }

    @Override
    public void attachAtIndex(Workspace workspace, int attachAt, int index) {
        if (workspace == null) {
            return;
        }

        DragController controller = workspace.getDragController();
        BrickView v = this;
        int depth = this.depth;
        int delta = index - depth;

        int maxIndex = workspace.getChildCount();
        if (attachAt < 0 || attachAt > maxIndex) {
            attachAt = maxIndex;
        }
        while (v != null && depth <= v.getDepth()) {
            attachAt = v.insertIntoWorkspace(workspace, attachAt);
            v.setOnLongClickListener(workspace);
            v.adjustDepth(delta);

            if (v instanceof DropHandlerProvider) {
                DropHandlerProvider dp = (DropHandlerProvider) v;
                controller.addDropProvider(dp);
            }

            v = v.getNextBrickView();
        }
    }

    /**
     * Appends the movable sub-chain with addToWorkspace; moveChain uses it for drops above.
     */
    private void addChainToWorkspace(Workspace workspace, int index) {
        if (workspace == null) {
            return;
        }

        DragController controller = workspace.getDragController();
        BrickView v = this;
        int depth = this.depth;
        int delta = index - depth;
        while (v != null && depth <= v.getDepth()) {
            v.addToWorkspace(workspace);
            v.setOnLongClickListener(workspace);
            v.adjustDepth(delta);

            if (v instanceof DropHandlerProvider) {
                DropHandlerProvider dp = (DropHandlerProvider) v;
                controller.addDropProvider(dp);
            }

            v = v.getMovableNextBrickView();
        }
    }

    public void addChainAtTopLevel(Workspace workspace) {
        // Index 0 shifts the chain so that this brick ends up at depth 0.
        addChainToWorkspace(workspace, 0);
    }

    @Override
    public void refreshContents() {
        BrickView v = this;
        int depth = this.depth;
        // refreshContents, dispatchState, setVisibility and stopAnimations all apply their action
        // to every brick of the movable sub-chain, not only to this one.
        while (v != null && depth <= v.getDepth()) {
            v.refreshAnimations();
            v = v.getMovableNextBrickView();
        }
    }

    @Override
    protected void dispatchState(int mode) {
        BrickView v = this;
        int depth = this.depth;
        while (v != null && depth <= v.getDepth()) {
            v.updateState(mode);
            v = v.getMovableNextBrickView();
        }
    }

    @Override
    public void setBlockPosition(int x, int y) {
        // The background depends on position and neighbours, so it is recomputed after every
        // position change.
        super.setBlockPosition(x, y);
        refreshBackground();
    }

    public void refreshBackground() {
        // Only visible neighbours count; a missing neighbour passes depth 0.
        BrickView prev = getVisiblePrevBrickView();
        BrickView next = getVisibleNextBrickView();
        int prevDepth = (prev == null) ? 0 : prev.getDepth();
        int nextDepth = (next == null) ? 0 : next.getDepth();
        updateBackground(this, depth, prev, prevDepth, next, nextDepth);
    }

    /**
     * Looks at one side only and passes null for the other. With connectSame, a neighbour
     * shallower than this brick is treated as absent.
     */
    public void connectToNeighbor(boolean prev, boolean connectSame) {
        if (prev) {
            BrickView v = prevBrickView;
            if (connectSame && v != null && v.getDepth() < depth) {
                v = null;
            }
            updateBackgroundFor(this, v, null);
        } else {
            BrickView v = nextBrickView;
            if (connectSame && v != null && v.getDepth() < depth) {
                v = null;
            }
            updateBackgroundFor(this, null, v);
        }
    }

    private void updateBackgroundFor(BrickView view, BrickView prev, BrickView next) {
        updateBackground(view, view == null ? 0 : view.getDepth(), prev, prev == null ? 0 : prev.getDepth(), next,
                next != null ? next.getDepth() : 0);
    }

    /**
     * Keeps the container's function list matched to the call-function bricks in the workspace.
     * removeFromWorkspaceView takes the block out again.
     */
    private void registerCallFunction(Workspace workspace) {
        Block block = getBlock();
        // Only CallFunctionBlock bricks are registered, and only when the workspace has a
        // container.
        if (block instanceof CallFunctionBlock) {
            BlockContainer container = workspace.getComponent();
            if (container != null) {
                container.getFunctions().addCallBlock((CallFunctionBlock) block);
            }
        }
    }

    @Override
    protected void addToWorkspace(Workspace workspace) {
        super.addToWorkspace(workspace);
        registerCallFunction(workspace);
    }

    @Override
    protected int insertIntoWorkspace(Workspace workspace, int index) {
        index = super.insertIntoWorkspace(workspace, index);
        registerCallFunction(workspace);
        return index;
    }

    @Override
    protected void removeFromWorkspaceView(Workspace workspace) {
        // Mirrors registerCallFunction, so a call block leaves the function list when its view
        // leaves the workspace.
        super.removeFromWorkspaceView(workspace);
        Block block = getBlock();
        if (block instanceof CallFunctionBlock) {
            BlockContainer container = workspace.getComponent();
            if (container != null) {
                container.getFunctions().removeCallBlock((CallFunctionBlock) block);
            }
        }
    }

    @Override
    public void removeFromWorkspaceViewAll(Workspace workspace) {
        // Walks with getNextBrickView and so continues past a disabled brick; unregisterChain
        // below stops after one.
        if (workspace == null) {
            return;
        }

        DragController controller = workspace.getDragController();
        BrickView v = this;
        int depth = this.depth;
        while (v != null && depth <= v.getDepth()) {
            v.removeFromWorkspaceView(workspace);

            if (v instanceof DropHandlerProvider) {
                controller.removeDropProvider(v);
            }

            v = v.getNextBrickView();
        }
    }

    public void unregisterChain(Workspace workspace) {
        if (workspace == null) {
            return;
        }

        DragController controller = workspace.getDragController();
        BrickView v = this;
        int depth = this.depth;
        while (v != null && depth <= v.getDepth()) {
            v.removeFromWorkspaceView(workspace);

            if (v instanceof DropHandlerProvider) {
                controller.removeDropProvider(v);
            }

            v = v.getMovableNextBrickView();
        }
    }

    /**
     * Relinks the views of the dragged chain from topBrickView to its tail. Direction 1 puts the
     * chain directly above this brick; any other value puts it directly after this brick. Example
     * for 2: with this T followed by N and a chain A..B, the result is T, A..B, N, and A's old
     * neighbours are joined to each other.
     */
    protected void moveChain(Workspace workspace, BrickView topBrickView, int direction) {
        if (workspace == null || topBrickView == null) {
            return;
        }

        if (direction == 1) {
            // The chain's old neighbours are joined first so that the line it left stays
            // connected.
            BrickView oldPrev = topBrickView.getPrevBrickView();
            BrickView bottomBrickView = topBrickView.getTail();
            BrickView oldNext = bottomBrickView.getNextBrickView();

            if (oldPrev != null) {
                oldPrev.setNextBrickView(oldNext);
                oldPrev.refreshLabelsIfBound();
            }
            if (oldNext != null) {
                oldNext.setPrevBrickView(oldPrev);
            }

            // topBrickView's previous link becomes null because getDropHandler only offers a drop
            // above to a brick with no previous brick.
            topBrickView.setPrevBrickView(null);
            bottomBrickView.setNextBrickView(this);
            setPrevBrickView(bottomBrickView);

            topBrickView.unregisterChain(workspace);
            // The chain is unregistered and appended again at the depth that getDepthFor(1) gives.
            topBrickView.addChainToWorkspace(workspace, getDepthFor(1));
        } else {
            BrickView oldPrev = topBrickView.getPrevBrickView();
            BrickView bottomBrickView = topBrickView.getTail();
            BrickView oldNext = bottomBrickView.getNextBrickView();

            topBrickView.unregisterChain(workspace);
            // indexOfChild(this) is read after unregisterChain, so the index reflects the
            // workspace once the moved views have been unregistered; the chain goes into the slots
            // right after this brick.
            topBrickView.insertChainInWorkspace(workspace, workspace.indexOfChild(this) + 1,
                    getDepthFor(2));

            if (oldPrev != null) {
                oldPrev.setNextBrickView(oldNext);
                oldPrev.refreshLabelsIfBound();
            }
            if (oldNext != null) {
                oldNext.setPrevBrickView(oldPrev);
            }

            // Saved before setNextBrickView overwrites it, because the chain's tail must link to
            // it.
            BrickView oldMyNext = nextBrickView;

            topBrickView.setPrevBrickView(this);
            setNextBrickView(topBrickView);
            bottomBrickView.setNextBrickView(oldMyNext);
            if (oldMyNext != null) {
                oldMyNext.setPrevBrickView(bottomBrickView);
            }

            refreshLabelsIfBound();
        }

        topBrickView.refreshLabelsIfBound();
        SoundEffects.play(1);
    }

    @Override
    protected void buildViews(LayoutInflater layoutInflater, LinearLayout layout, Block block) {
        if (block instanceof CallFunctionBlock) {
            setupView(block);

            boolean first = true;
            View prev = null;
            ArrayList labels = getLabels();
            for (BaseBlock2 b : (ArrayList<BaseBlock2>) ((CallFunctionBlock) block).getChildren()) {
                if (b instanceof TextSlots) {
                    labels.add((TextSlots) b);
                    prev = addLabel(layoutInflater, layout, first);
                } else if (b instanceof BaseBlock) {
                    prev = addSlotView(layoutInflater, layout, (BaseBlock) b);
                } else {
                    prev = addParameterView(layoutInflater, layout, b);
                }
                first = false;
            }
            if (prev instanceof LabelView) {
                ((ViewGroup.MarginLayoutParams) prev.getLayoutParams()).rightMargin = ScreenScaler.scalePixels(2.0F);
            }
            updateContents();
        } else {
            super.buildViews(layoutInflater, layout, block);
        }
    }

    /**
     * A selectable block makes the brick a terminator, and the background is refreshed because
     * terminators use different drawables.
     */
    protected void inflateBlock(LayoutInflater layoutInflater, Block block) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.block);
        buildViews(layoutInflater, layout, block);
        if (block.isSelectable()) {
            setTerminator(true);
            refreshBackground();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        BrickView v = this;
        int depth = this.depth;
        while (v != null && depth <= v.getDepth()) {
            v.applyVisibility(visibility);
            v = v.getMovableNextBrickView();
        }
    }

    @Override
    protected void collectMenuItems(ArrayList menuItems) {
        super.collectMenuItems(menuItems);
        // Brick items are added only when the brick is in a workspace, StackController is not
        // running and the block is highlighted. Items for following bricks need a next brick.
        if (getWorkspace() == null || StackController.getRunning() || !getBlock().isHighlighted()) {
            return;
        }

        menuItems.addAll(BlockDefaults.getBrickMenuItems());
        if (getNextBrickView() != null) {
            menuItems.addAll(BlockDefaults.getFollowingMenuItems());
        }
    }

    private void hideHighlightsChain() {
        hideHighlights();

        BrickView visible = getVisibleNextBrickView();
        if (visible != null) {
            visible.hideHighlights();
        }
    }

    private void hideHighlights() {
        if (highlightTop != null) {
            highlightTop.setVisibility(View.GONE);
        }
        if (highlightBottom != null) {
            highlightBottom.setVisibility(View.GONE);
        }
    }

    protected boolean blocksTopDrop() {
        return false;
    }

    public static BrickView inflate(LayoutInflater layoutInflater, ViewGroup group, BrickBlock block) {
        // Inflated with attachToRoot false, so the caller decides where the view is added;
        // inflateBlock then builds its contents.
        BrickView view = (BrickView) layoutInflater.inflate(R.layout.block_brick, group, false);
        view.inflateBlock(layoutInflater, block);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        highlightTop = findViewById(R.id.highlight_top);
        highlightBottom = findViewById(R.id.highlight_bottom);
    }

    /**
     * Picks a drawable from which neighbours exist and whether each neighbour's right edge lies
     * left of this brick's. Example: myR 200 with prevR 180 and no next gives bottom_normal; prevR
     * 220 gives bottom_bottom. terminator is read from this brick and the drawable is set on this
     * brick, while the edges come from the arguments.
     */
    protected void updateBackground(BrickView view, int depth, BrickView prev, int prevDepth, BrickView next, int nextDepth) {
        boolean terminator = isTerminator();
        if (prev == null) {
            if (next == null) {
                setBlockBackground(terminator ? R.drawable.bg_block_brick_terminator_normal_normal
                        : R.drawable.bg_block_brick_normal_normal);
            } else {
                int nextR = next.getRightEdge(nextDepth);
                int myR = view.getRightEdge(depth);
                if (nextR < myR) {
                    setBlockBackground(terminator ? R.drawable.bg_block_brick_terminator_top_normal
                            : R.drawable.bg_block_brick_top_normal);
                } else {
                    setBlockBackground(terminator ? R.drawable.bg_block_brick_terminator_top_top
                            : R.drawable.bg_block_brick_top_top);
                }
            }
        } else {
            if (next == null) {
                int prevR = prev.getRightEdge(prevDepth);
                int myR = view.getRightEdge(depth);
                if (prevR < myR) {
                    setBlockBackground(terminator ? R.drawable.bg_block_brick_terminator_bottom_normal
                            : R.drawable.bg_block_brick_bottom_normal);
                } else {
                    setBlockBackground(terminator ? R.drawable.bg_block_brick_terminator_bottom_bottom
                            : R.drawable.bg_block_brick_bottom_bottom);
                }
            } else {
                int myR = view.getRightEdge(depth);
                int prevR = prev.getRightEdge(prevDepth);
                int nextR = next.getRightEdge(nextDepth);
                if (prevR < myR) {
                    if (nextR < myR) {
                        setBlockBackground(terminator ? R.drawable.bg_block_brick_terminator_middle_normal
                                : R.drawable.bg_block_brick_middle_normal);
                    } else {
                        setBlockBackground(terminator ? R.drawable.bg_block_brick_terminator_middle_top
                                : R.drawable.bg_block_brick_middle_top);
                    }
                } else {
                    if (nextR < myR) {
                        setBlockBackground(terminator ? R.drawable.bg_block_brick_terminator_middle_bottom
                                : R.drawable.bg_block_brick_middle_bottom);
                    } else {
                        setBlockBackground(terminator ? R.drawable.bg_block_brick_terminator_middle_middle
                                : R.drawable.bg_block_brick_middle_middle);
                    }
                }
            }
        }
        unpressBlock();
    }

    public void setTerminator(boolean terminator) {
        this.terminator = terminator;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setNextBrickView(BrickView v) {
        nextBrickView = v;
    }

    public void setPrevBrickView(BrickView v) {
        prevBrickView = v;
    }

    @Override
    protected void clearBlock() {
        ArrayList<Block> arr = new ArrayList<Block>();
        collectBlocks(arr);
        BlockSelection.setSelection(arr);
    }

    @Override
    public Bitmap getDragBitmap() {
        Bitmap bitmap;
        // A single brick uses the superclass bitmap; a chain is drawn into one bitmap.
        BrickView next = getMovableNextBrickView();

        if (next == null) {
            bitmap = super.getDragBitmap();
        } else {
            int xOffset = getDepthWidth();
            int width = 0;
            int height = 0;
            BrickView v = this;
            int depth = this.depth;
            while (v != null && depth <= v.getDepth()) {
                // Width is the widest extended width minus this brick's own indent, so the bitmap
                // starts at this brick's left edge.
                int w = v.getExtendedMeasuredWidth() - xOffset;
                if (w > width) {
                    width = w;
                }
                height += v.getEffectiveHeight() - v.getTopOffsetForLayout();
                v = v.getMovableNextBrickView();
            }
            // The last brick's overlapping bottom strip is not part of any effective height, so
            // one overlap is added back. Adding 0.5 rounds: a width of 101 at zoom 1.5 becomes
            // 152.
            height += Workspace.brickOverlap;
            float zoomScale = ScreenScaler.getZoomScale();

            bitmap = Bitmap.createBitmap((int) (width * zoomScale + 0.5f),
                    (int) (height * zoomScale + 0.5f), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.scale(zoomScale, zoomScale, 0, 0);

            v = this;
            depth = this.depth;
            int offset = 0;
            while (v != null && depth <= v.getDepth()) {
                next = v.getMovableNextBrickView();
                // Each brick is shifted right by its indent relative to this brick, and the offset
                // advances by effective height, so consecutive bricks overlap by brickOverlap just
                // as they do on screen.
                int top = offset - v.getTopOffsetForLayout();
                canvas.save();
                canvas.translate(v.getDepthWidth() - xOffset, top);
                v.drawContents(canvas);
                canvas.restore();
                offset = top + v.getEffectiveHeight();
                v = next;
            }
            canvas.restore();
        }

        return bitmap;
    }

    /**
     * Walks backward while bricks are at least as deep as this one and returns the last one
     * reached, never null.
     */
    public BrickView getHead() {
        BrickView v = this;
        BrickView head = null;
        int depth = this.depth;
        while (v != null && depth <= v.getDepth()) {
            BrickView next = v.getPrevBrickView();
            head = v;
            v = next;
        }
        return head;
    }

    /**
     * Walks forward through the movable sub-chain and returns its last brick; this brick is the
     * result when nothing follows.
     */
    public BrickView getTail() {
        BrickView v = this;
        BrickView tail = null;
        int depth = this.depth;
        while (v != null && depth <= v.getDepth()) {
            BrickView next = v.getMovableNextBrickView();
            tail = v;
            v = next;
        }
        return tail;
    }

    /**
     * Walks with getNextBrickView so that bricks after a disabled one are checked too; onDrop uses
     * the result to decide between a whole-stack move and a partial move.
     */
    public boolean containsDisabled() {
        BrickView v = this;
        int depth = this.depth;
        while (v != null && depth <= v.getDepth()) {
            if (!v.isEnabled()) {
                return true;
            }
            v = v.getNextBrickView();
        }
        return false;
    }

    protected boolean isNullView(BrickView v) {
        return (v == null);
    }

    protected boolean isNullBrick(BrickView v) {
        return (v == null);
    }

    public int getDepth() {
        return depth;
    }

    public int getDepthWidth() {
        return depth * Workspace.depthIndent;
    }

    /**
     * Excludes the strip that overlaps the next brick.
     */
    public int getEffectiveHeight() {
        return getMeasuredHeight() - Workspace.brickOverlap;
    }

    public int getEffectiveHeightForDrop() {
        return getEffectiveHeight();
    }

    public int getEffectiveWidth() {
        return getMeasuredWidth() - Workspace.brickPaddingX * 2;
    }

    public int getExtendedEffectiveWidth() {
        return getEffectiveWidth() + getDepthWidth();
    }

    public int getExtendedMeasuredWidth() {
        return getMeasuredWidth() + getDepthWidth();
    }

    public int getTopOffsetForDrop() {
        return 0;
    }

    public int getTopOffsetForLayout() {
        return 0;
    }

    /**
     * Measured from the depth-0 left edge, so bricks at different depths can be compared.
     */
    public int getRightEdge(int depth) {
        return getEffectiveWidth() + depthOffset(depth);
    }

    /**
     * Returns null when this brick is disabled, so chain walks include a disabled brick but stop
     * right after it.
     */
    public BrickView getMovableNextBrickView() {
        BrickView v = nextBrickView;
        return (v == null) ? null : ((isEnabled()) ? v : null);
    }

    public BrickView getNextBrickView() {
        return nextBrickView;
    }

    @Override
    public BrickView getTailOfLine() {
        return this;
    }

    public BrickView getPrevBrickView() {
        return prevBrickView;
    }

    @Override
    public BrickView getHeaderOfLine() {
        return this;
    }

    /**
     * Skips INVISIBLE and GONE bricks and ignores depth.
     */
    public BrickView getVisibleNextBrickView() {
        BrickView v = nextBrickView;
        while (v != null) {
            if (v.getVisibility() == View.VISIBLE) {
                return v;
            }
            v = v.getNextBrickView();
        }
        return null;
    }

    public BrickView getVisiblePrevBrickView() {
        BrickView v = prevBrickView;
        while (v != null) {
            if (v.getVisibility() == View.VISIBLE) {
                return v;
            }
            v = v.getPrevBrickView();
        }
        return null;
    }

    /**
     * Both directions return this brick's own depth, so a moved chain takes on the depth of the
     * brick it was dropped on.
     */
    protected int getDepthFor(int direction) {
        return depth;
    }

    private int depthOffset(int depth) {
        return Workspace.depthIndent * depth;
    }

    @Override
    protected int getTopOffsetForDataBlockView() {
        return Workspace.dataBlockTopOffset;
    }

    public void collectBlocks(ArrayList array) {
        // Returns nothing for a null array or a disabled starting brick.
        if (array == null || !isEnabled()) {
            return;
        }

        int depth = this.depth;
        for (BrickView v = this; v != null && depth <= v.getDepth(); v = v.getMovableNextBrickView()) {
            Block block = v.getBlock();
            if (block != null) {
                array.add(block);
            }
            // a control brick continues after its bottom brick
            if (v instanceof ControlTopBrickView) {
                // The bottom brick's block and any bricks between top and bottom are not added;
                // the next loop step goes to the brick after the bottom, and the depth test
                // applies to that brick.
                v = ((ControlTopBrickView) v).getBottomBrickView();
            }
            if (v == null) {
                return;
            }
        }
    }

    @Override
    public void stopAnimations() {
        BrickView v = this;
        int depth = this.depth;
        while (v != null && depth <= v.getDepth()) {
            v.stopAnimationsAndSlots();
            v = v.getMovableNextBrickView();
        }
    }
}
