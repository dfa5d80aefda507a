/*
 * Base view for a block's input slot: it either holds a plugged-in data block view or shows an
 * edit button, and it acts as both drop target and drop handler for data blocks dragged onto it.
 * Subclasses first bind the container block view and part index, then add the edit button through
 * setupEditButton and load any existing data block, so the edit view is hidden whenever a data
 * block is present. Touches passed to handleTouch schedule a long-press callback on the container,
 * and long clicks on the data block start a drag through the workspace. Drops take effect only
 * after setWorkspace has set the workspace.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.dnd.DropHandler;
import org.sytenia.studio.stack.dnd.DropHandlerProvider;
import org.sytenia.studio.stack.dnd.DropTarget;
import org.sytenia.studio.stack.palette.BlockPalette;
import org.sytenia.studio.stack.sound.SoundEffects;

/**
 * 블록의 입력 칸을 나타내는 뷰들의 Base 클래스.
 */
public abstract class SlotView extends LinearLayout implements View.OnLongClickListener, DropTarget, DropHandler {
    /**
     * One instance per slot, so handleTouch can cancel exactly the callback it posted by using
     * removeCallbacks.
     */
    private final Runnable longPressRunnable = new SlotLongPressRunnable(this);
    /**
     * Block view that owns this slot; package-visible because SlotLongPressRunnable reads it
     * directly. It stays null until bindContainerBlockView runs, and until then most methods do
     * nothing.
     */
    BlockView containerBlockView;

    /**
     * Position of this slot within the container block. It is the key passed to detachInput and
     * setInput on the container block.
     */
    private int partIndex;
    /**
     * Set only through setWorkspace; while it is null, onDrop, onLongClick and layoutDataBlock do
     * nothing.
     */
    private Workspace workspace;
    /**
     * Data block plugged into this slot, or null when the slot is empty and the edit view should
     * show instead.
     */
    private DataBlockView dataBlockView;
    /**
     * Edit button added by setupEditButton; kept GONE while a data block view is attached.
     */
    private LabeledBlockView editView;

    protected SlotView(Context context) {
        super(context);
        disableHapticFeedback();
    }

    /**
     * Builds a view for data through BlockViewFactory and attaches it only if the result is a
     * DataBlockView; for null data or any other view type it returns null and leaves the slot
     * unchanged.
     */
    private DataBlockView createDataBlockView(LayoutInflater layoutInflater, Block data, int drawIndex) {
        DataBlockView dataBlockView = null;

        if (data != null) {
            BlockView blockView = BlockViewFactory.createView(layoutInflater, workspace, data);
            if (blockView instanceof DataBlockView) {
                dataBlockView = (DataBlockView) blockView;
                attachDataBlockView(dataBlockView, drawIndex);
            }
        }

        return dataBlockView;
    }

    /**
     * Makes the given view this slot's data block: it links the view back to the slot, inserts it
     * into the workspace at drawIndex, routes its long clicks here, locks editing and hides the
     * edit button. A null view is ignored, so the previous data block stays.
     */
    private void attachDataBlockView(DataBlockView dataBlockView, int drawIndex) {
        if (dataBlockView != null) {
            this.dataBlockView = dataBlockView;
            dataBlockView.setInputView(this);
            dataBlockView.insertIntoWorkspace(workspace, drawIndex);
            dataBlockView.setOnLongClickListener(this);
            dataBlockView.setEditable(false);
            if (editView != null) {
                editView.setVisibility(View.GONE);
            }
        }
    }

    private void disableHapticFeedback() {
        setHapticFeedbackEnabled(false);
    }

    /**
     * Clears the highlights that onDragEnter set on both the data block and the edit button.
     */
    private void resetDataBlockState() {
        if (dataBlockView != null) {
            dataBlockView.hideHighlight();
        }
        if (editView != null) {
            editView.hideHighlight();
        }
    }

    /**
     * With a data block present, reinserts it into the workspace at drawIndex and returns the
     * index that insertIntoWorkspace reports; with none, returns drawIndex unchanged.
     */
    int computeDropIndex(Workspace workspace, int drawIndex) {
        return dataBlockView != null ? dataBlockView.insertIntoWorkspace(workspace, drawIndex) : drawIndex;
    }

    /**
     * Unlinks the data block view and removes it from the workspace view, and clears the field
     * even when it is already null. The model input is not touched here, so callers detach it from
     * the container block separately, as onDrop does.
     */
    public void detachDataBlockView() {
        if (dataBlockView != null) {
            dataBlockView.setInputView(null);
            dataBlockView.removeFromWorkspaceView(workspace);
        }
        dataBlockView = null;
    }

    /**
     * This class never adds the data block view as its own child, so that view's visibility is
     * applied separately from the slot's.
     */
    void setViewVisibility(int visibility) {
        setVisibility(visibility);

        if (dataBlockView != null) {
            dataBlockView.applyVisibility(visibility);
        }
    }

    /**
     * Draws the data block on the container's canvas, offset by the difference in block
     * coordinates. For example, a container at (40, 100) with a data block at (90, 110) draws the
     * contents translated by (50, 10). Nothing is drawn when any of the views or blocks is null.
     */
    void drawDataBlock(Canvas canvas) {
        if (dataBlockView != null) {
            final Block containerBlock = getContainerBlock();
            if (containerBlock != null) {
                Block block = dataBlockView.getBlock();
                if (block != null) {
                    // save and restore limit the translation to this drawing, so the caller's
                    // canvas is unchanged afterwards.
                    canvas.save();
                    canvas.translate(block.getX() - containerBlock.getX(), block.getY() - containerBlock.getY());
                    dataBlockView.drawContents(canvas);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Creates the data block view for the block's existing data but does not insert it into a
     * workspace; attachWorkspace is what adds it. It must run after setupEditButton for the edit
     * button to be hidden.
     */
    protected void loadDataBlock(LayoutInflater layoutInflater, BaseBlock baseBlock) {
        DataBlock dataBlock = baseBlock.getData();
        if (dataBlock != null) {
            dataBlockView = (DataBlockView) BlockViewFactory.createView(layoutInflater, this, dataBlock);

            dataBlockView.setInputView(this);
            dataBlockView.setOnLongClickListener(this);
            dataBlockView.setEditable(false);

            if (editView != null) {
                editView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Long-press timing for touches forwarded from the slot's views. It is ignored while the
     * container block view is null or its block is disabled, and any action other than the ones
     * handled below, such as ACTION_MOVE, is ignored too.
     */
    void handleTouch(MotionEvent event) {
        if (containerBlockView != null && containerBlockView.isBlockEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:  // 최초 시작시는 long press 대기 상태로 전환.
                    // If the finger stays down past the tap timeout, SlotLongPressRunnable passes
                    // state 2 to the container.
                    postDelayed(longPressRunnable, ViewConfiguration.getTapTimeout());
                    break;
                case MotionEvent.ACTION_CANCEL: // 어떤 사유로든 long press 를 취소한다.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    // Removing the pending callback on any release or cancel keeps a short tap
                    // from becoming a long press; the MotionEvent.ACTION_UP constant itself is
                    // then passed as the state.
                    removeCallbacks(longPressRunnable);

                    // long press 발생 이력이 없으면 클릭 처리
                    if (!containerBlockView.isLongPressed()) {
                        containerBlockView.dispatchState(MotionEvent.ACTION_UP);
                    }
                    break;
            }
        }
    }

    /**
     * Hands the listener and container to the edit button's setLongClickAction; does nothing when
     * no edit button was set up.
     */
    void setEditLongClickListener(View.OnLongClickListener listener, BlockView containerBlockView) {
        if (editView != null) {
            editView.setLongClickAction(listener, containerBlockView);
        }
    }

    /**
     * On the first move of a drag, shows the edit button in place of the data block and has the
     * container refresh its text highlight and run its layout and attached hooks.
     */
    @Override
    public void onFirstMove(DragEvent event) {
        if (editView != null) {
            editView.setVisibility(View.VISIBLE);
        }

        BlockView containerBlockView = getContainerBlockView();
        if (containerBlockView != null) {
            containerBlockView.refreshTextHighlight();
            containerBlockView.onLayoutHook();
            containerBlockView.onAttachedHook();
        }
    }

    /**
     * Drag-end callback: the edit button is shown only if the slot ended up empty, the container
     * relabels itself, and a failed drop leaves the data block non-editable again.
     */
    @Override
    public void onDrop(DragEvent event, boolean success) {
        if (editView != null) {
            editView.setVisibility((dataBlockView == null) ? View.VISIBLE : View.GONE);
        }

        BlockView containerBlockView = getContainerBlockView();
        if (containerBlockView != null) {
            containerBlockView.refreshLabels();
            containerBlockView.onLayoutHook();
            containerBlockView.onAttachedHook();
        }

        if (!success && dataBlockView != null) {
            dataBlockView.setEditable(false);
        }
    }

    /**
     * Adds an existing data block view to the workspace, which loadDataBlock does not do.
     */
    void attachWorkspace(Workspace workspace) {
        if (dataBlockView != null) {
            dataBlockView.addToWorkspace(workspace);
        }
    }

    /**
     * Must run before any drop handling, because onDrop reads partIndex and
     * containerBlockView.
     */
    protected void bindContainerBlockView(BlockView blockView, BaseBlock baseBlock) {
        partIndex = baseBlock.getPosition();
        containerBlockView = blockView;
    }

    /**
     * Picks the handler for a drag over this slot. A handler from the plugged data block takes
     * precedence; otherwise it returns this slot when acceptDrop allows the dragged view and the
     * first pointer lies inside the hit rectangle, and null in every other case.
     */
    DropHandler getDropHandler(DragEvent event) {
        final DataBlockView view = getDataBlockView();
        if (view instanceof DropHandlerProvider) {
            DropHandler handler = view.getDropHandler(event);
            if (handler != null) {
                return handler;
            }
        }
        if (!acceptDrop(event)) {
            return null;
        }
        // The hit rectangle is in screen pixels, inset by the workspace margin on each side
        // horizontally, and spans one slot height centred on the slot's top edge. With origin
        // (100, 200), size 80 x 40, zoom 1.5 and margin 5, it runs from left 107 to right 212 and
        // from top 170 to bottom 230, because the int casts truncate.
        final float zoomScale = ScreenScaler.getZoomScale();
        final int[] dropTargetPos = ScreenScaler.getLocationOnScreen(this);
        final int startX = dropTargetPos[0];
        final int startY = dropTargetPos[1];
        final float margins = Workspace.margin * zoomScale;
        final float height = getMeasuredHeight() * zoomScale;
        final Rect rect = ScreenScaler.getTempRect();

        rect.set((int) (startX + margins), (int) (startY - height / 2f),
                (int) (startX + (getMeasuredWidth() - Workspace.margin) * zoomScale), (int) (startY + height / 2f));

        // Only the first pointer's coordinates are tested.
        if (rect.contains((int) event.pointsX[0], (int) event.pointsY[0])) {
            return this;
        }
        return null;
    }

    /**
     * Turns off haptic feedback on the data block view only; the constructor already turned it off
     * on the slot itself.
     */
    void disableHaptics() {
        if (dataBlockView != null) {
            dataBlockView.setHapticFeedbackEnabled(false);
        }
    }

    void setDataBlockState(int state) {
        if (dataBlockView != null) {
            dataBlockView.updateState(state);
        }
    }

    /**
     * Counterpart of attachWorkspace: removes the data block view from the given workspace view.
     */
    void detachWorkspace(Workspace workspace) {
        if (dataBlockView != null) {
            dataBlockView.removeFromWorkspaceView(workspace);
        }
    }

    void resetDataBlockView() {
        if (dataBlockView != null) {
            dataBlockView.refreshContents();
        }
    }

    /**
     * Forwards a selection state to the edit button, if one was set up.
     */
    void setEditButtonState(int state) {
        if (editView != null) {
            editView.onSelectionChanged(state);
        }
    }

    /**
     * 드롭된 데이터 블록을 이 입력 칸에 끼운다. 블록을 가져온 곳(워크스페이스, 다른 입력 칸, 팔레트, 함수 블록)에 따라 처리가 다르다.
     */
    @Override
    public void onDrop(DragEvent event) {
        // A dropped view that is not a DataBlockView is ignored, and so is any drop while no
        // workspace is set.
        View droppedView = event.view;
        if (droppedView instanceof DataBlockView) {
            Workspace workspace = this.workspace;
            if (workspace != null) {
                DropTarget source = event.target;
                // The block was dropped back on its own slot, so nothing changes in the model and
                // the slot only returns to its plugged-in look.
                if (source == this) {
                    if (editView != null) {
                        editView.setVisibility(View.GONE);
                    }
                    BlockView containerBlockView = this.containerBlockView;
                    if (containerBlockView != null) {
                        containerBlockView.refreshLabels();
                        containerBlockView.onLayoutHook();
                        containerBlockView.onAttachedHook();
                    }
                    if (dataBlockView != null) {
                        dataBlockView.setEditable(false);
                    }
                    // The same sound is played after every other drop branch below.
                    SoundEffects.play(1);
                } else {
                    // Drops from any other source need the block container, the container block
                    // view and the container block; if any of them is null, nothing changes.
                    BlockContainer component = workspace.getComponent();
                    if (component != null) {
                        BlockView containerBlockView = this.containerBlockView;
                        if (containerBlockView != null) {
                            DataBlockView dataView = (DataBlockView) droppedView;
                            DataBlock block = dataView.getBlock();
                            Block containerBlock = getContainerBlock();
                            if (containerBlock != null) {
                                // The slot's current input and its view are removed first, so the
                                // incoming block replaces the old one instead of sitting beside
                                // it.
                                containerBlock.detachInput(partIndex);
                                detachDataBlockView();
                                // From the workspace, the block leaves the component's blocks and
                                // becomes this input, and its view is re-inserted just after the
                                // container block view in the workspace's child order.
                                if (source instanceof Workspace) {
                                    component.removeBlock(block);
                                    containerBlock.setInput(partIndex, block);
                                    dataView.removeFromWorkspaceViewAll(workspace);
                                    attachDataBlockView(dataView, workspace.indexOfChild(containerBlockView) + 1);
                                } else if (source instanceof SlotView) {
                                    SlotView sourceSlot = (SlotView) source;
                                    Block sourceContainerBlock = sourceSlot.getContainerBlock();
                                    if (sourceContainerBlock != null) {
                                        sourceContainerBlock.detachInput(sourceSlot.getPartIndex());
                                        containerBlock.setInput(partIndex, block);
                                        sourceSlot.detachDataBlockView();
                                        attachDataBlockView(dataView, workspace.indexOfChild(containerBlockView) + 1);
                                    }
                                } else if (source instanceof BlockPalette) {
                                    DataBlock copiedBlock = (DataBlock) block.copy();
                                    containerBlock.setInput(partIndex, copiedBlock);
                                    int containerIndex = workspace.indexOfChild(containerBlockView);
                                    dataView = createDataBlockView(workspace.getLayoutInflater(), copiedBlock, containerIndex + 1);
                                    workspace.refresh();
                                } else if (source instanceof FunctionBrickView) {
                                    DataBlock copiedBlock = (DataBlock) block.copy();
                                    containerBlock.setInput(partIndex, copiedBlock);
                                    int containerIndex = workspace.indexOfChild(containerBlockView);
                                    dataView = createDataBlockView(workspace.getLayoutInflater(), copiedBlock, containerIndex + 1);
                                    workspace.refresh();
                                }
                                // The relabel and layout hooks run after the model change so the
                                // container can lay out around its new input; clearSignal is then
                                // called on the block container.
                                SoundEffects.play(1);
                                containerBlockView.refreshLabels();
                                containerBlockView.onLayoutHook();
                                containerBlockView.onAttachedHook();
                                dataView.onAttachedHook();
                                component.clearSignal();
                            }
                        }
                    }
                }
            }
        }
    }

    void refreshDataBlock() {
        if (dataBlockView != null) {
            dataBlockView.stopAnimations();
        }
    }

    void releaseDataBlock() {
        if (dataBlockView != null) {
            dataBlockView.measureContents();
        }
    }

    /**
     * Highlights both the data block and the edit button while a drag is over the slot; onDragExit
     * and onDragCancel remove these highlights.
     */
    @Override
    public void onDragEnter(DragEvent event) {
        if (dataBlockView != null) {
            dataBlockView.showHighlight();
        }
        if (editView != null) {
            editView.showHighlight();
        }
    }

    /**
     * Requests a new layout of the slot and runs the container's attached hook.
     */
    public void refreshLayout() {
        requestLayout();
        if (containerBlockView != null) {
            containerBlockView.onAttachedHook();
        }
    }

    @Override
    public void onDragOver(DragEvent event) {
    }

    /**
     * Places the data block view in block coordinates. x is the container's x plus the slot's
     * on-screen offset from the container, divided by the zoom; y is the container's y plus the
     * offset the container supplies for data block views.
     */
    void layoutDataBlock() {
        if (dataBlockView != null && workspace != null && containerBlockView != null) {
            final BlockView blockView = containerBlockView;
            final Block containerBlock = blockView.getBlock();
            if (containerBlock != null) {
                final float zoomScale = ScreenScaler.getZoomScale();
                final int left = ScreenScaler.getLocationOnScreen(this)[0] - ScreenScaler.getLocationOnScreen(blockView)[0];
                // Adding 0.5 before the int cast rounds non-negative values to the nearest
                // integer: a container x of 50 and a screen offset of 61 at zoom 2 give 50 + 30.5
                // + 0.5 = 81.
                final int posX = (int) (containerBlock.getX() + (left / zoomScale) + 0.5F);
                final int posY = containerBlock.getY() + blockView.getTopOffsetForDataBlockView();
                dataBlockView.setBlockOffset(posX, posY);
                dataBlockView.setBlockPosition(posX, posY);
            }
        }
    }

    @Override
    public void onDragExit(DragEvent event) {
        resetDataBlockState();
    }

    /**
     * Shows the edit button and refreshes the container's labels and layout without touching the
     * data block view.
     */
    void restoreEditState() {
        if (editView != null) {
            editView.setVisibility(View.VISIBLE);
        }

        BlockView containerBlockView = getContainerBlockView();
        if (containerBlockView != null) {
            containerBlockView.refreshLabels();
            containerBlockView.onLayoutHook();
            containerBlockView.onAttachedHook();
        }
    }

    @Override
    public void onDragCancel(DragEvent event) {
        resetDataBlockState();
    }

    /**
     * Null when the slot has not been bound to a container block view.
     */
    public Block getContainerBlock() {
        return containerBlockView == null ? null : containerBlockView.getBlock();
    }

    public BlockView getContainerBlockView() {
        return containerBlockView;
    }

    public DataBlockView getDataBlockView() {
        return dataBlockView;
    }

    public LabeledBlockView getEditView() {
        return editView;
    }

    public int getPartIndex() {
        return partIndex;
    }

    protected Workspace getWorkspace() {
        return workspace;
    }

    /**
     * Dragging starts only in an editable workspace while StackController reports no running
     * program; the long click is consumed either way.
     */
    @Override
    public boolean onLongClick(View longClickViewItem) {
        // DataBlock == LongClickViewItem(DataBlockView)
        if (workspace != null && workspace.isEditable() && !StackController.getRunning()) {
            // A long-clicked data block becomes editable for the drag; drop handling sets it back
            // to non-editable.
            if (longClickViewItem instanceof DataBlockView) {
                ((DataBlockView) longClickViewItem).setEditable(true);
            }
            workspace.startDrag(this, longClickViewItem);
        }
        return true;
    }

    /**
     * While a visible data block is plugged in, the slot takes exactly that block's measured size
     * so the layout leaves room for it; otherwise it measures normally around the edit button.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataBlockView != null && dataBlockView.getVisibility() == View.VISIBLE) {
            final int widthSize = View.MeasureSpec.makeMeasureSpec(dataBlockView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            final int heightSize = View.MeasureSpec.makeMeasureSpec(dataBlockView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
            super.onMeasure(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Adds the edit button as a child of this layout. A null button is ignored, and the button
     * starts hidden when a data block is already loaded.
     */
    protected void setupEditButton(LabeledBlockView buttonView) {
        if (buttonView != null) {
            editView = buttonView;
            addView(buttonView);
            if (dataBlockView != null) {
                buttonView.setVisibility(View.GONE);
            }
        }
    }
}
