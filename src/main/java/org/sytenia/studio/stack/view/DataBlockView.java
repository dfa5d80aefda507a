/*
 * Data block view that joins its workspace's data-block list and shows a monitoring label after
 * its built content. releaseBlock evaluates the block with the workspace player and shows the
 * label; updateBackground commits it and hides the label, and menu items 10 and 11 call these two.
 * A block added to a playing workspace is released at once. Drags start only for blocks owned by a
 * BlockContainer, and drop tests check the event's first emit point against the view's zoom-scaled
 * screen bounds.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.dnd.DragSource;
import org.sytenia.studio.stack.dnd.DropHandler;
import org.sytenia.studio.stack.dnd.DropHandlerProvider;

import school.hamster.android.stack.R;

public abstract class DataBlockView
			extends BlockView implements DragSource, DropHandlerProvider {
	/**
	 * Created by initBlockLayout; releaseBlock, updateBackground, updateTrailingVisibility and
	 * clearMonitoring use it without a null check, so that method must run first.
	 */
	private MonitoringLabelView monitoringLabel;
	/**
	 * Optional slot set through setInputView; each refresh checks it for null first.
	 */
	private SlotView inputView;
	/**
	 * Text for the monitoring label; setMonitoringText turns null into an empty string, but the
	 * field stays null until that is first called.
	 */
	private String monitoringText;
	/**
	 * Looked up in onFinishInflate; null when the layout has no highlight child, and then
	 * showHighlight and hideHighlight do nothing.
	 */
	private View highlightView;

	protected DataBlockView(final Context context) {
		super(context);
	}

	protected DataBlockView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	protected DataBlockView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	protected DataBlockView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	/**
	 * Monitoring items are added only while attached to a workspace: a read-only block offers
	 * stopping, any other block starting. Highlight items join only when
	 * StackController.getRunning() is false and the block is highlighted.
	 */
	@Override
	protected void collectMenuItems(final ArrayList menuItems) {
		super.collectMenuItems(menuItems);

		Workspace workspace = this.getWorkspace();
		if (workspace != null) {
			DataBlock block = this.getBlock();
			if (block.isReadOnly()) {
				menuItems.add(BlockDefaults.stopMonitoringMenuItem());
			} else {
				menuItems.add(BlockDefaults.startMonitoringMenuItem());
			}

			if (!StackController.getRunning() && block.isHighlighted()) {
				menuItems.addAll(BlockDefaults.highlightMenuItems());
			}
		}
	}

	void hideHighlight() {
		if (this.highlightView != null) {
			this.highlightView.setVisibility(View.GONE);
		}
	}

	protected abstract void setEditable(boolean editable);

	/**
	 * Sets the side padding of the block row from its edge children. The plain data block keeps
	 * the padding of its layout.
	 */
	protected void updatePadding() {
	}

	/**
	 * Applies the state filter again after the background changed.
	 */
	protected void refreshBackground() {
		unpressBlock();
	}

	/**
	 * Registers the view after the base insert, then releases it at once if the workspace is
	 * playing; the id from the base insert is returned unchanged.
	 */
	@Override
	protected int insertIntoWorkspace(final Workspace workspace, final int newId) {
		int blockId = super.insertIntoWorkspace(workspace, newId);
		workspace.addDataBlockView(this);
		if (workspace.isPlaying()) {
			this.releaseBlock();
		}
		return blockId;
	}

	@Override
	protected void addToWorkspace(final Workspace workspace) {
		super.addToWorkspace(workspace);
		workspace.addDataBlockView(this);
		if (workspace.isPlaying()) {
			this.releaseBlock();
		}

	}

	/**
	 * Unregisters from the data-block list before the base removal runs, the reverse of the add
	 * order.
	 */
	@Override
	protected void removeFromWorkspaceView(final Workspace workspace) {
		workspace.removeDataBlockView(this);
		super.removeFromWorkspaceView(workspace);
	}

	/**
	 * True only when the block's owner is a BlockContainer; a null owner fails the instanceof and
	 * gives false.
	 */
	@Override
	public boolean canDrag() {
		DataBlock block = this.getBlock();
		Object data = block.getOwner();
		return data instanceof BlockContainer;
	}

	/**
	 * Accepts only when the event point, truncated to ints, lies in Workspace.areaBounds. It then
	 * writes into the event's arrays in place, so they need two entries. Index 0 is delta plus
	 * offset plus the zoom-scaled margin: deltaX 10, offsetX 5, marginX 4 at zoom 2 gives 23.
	 * Index 1 is -1 on both axes.
	 */
	@Override
	public boolean canStartDrag(final DragEvent event) {
		boolean isContainer = false;
		if (Workspace.areaBounds.contains((int) event.x, (int) event.y)) {
			float scale = ScreenScaler.getZoomScale();
			float[] emitPointX = event.pointsX;
			float[] emitPointY = event.pointsY;
			emitPointX[0] = event.deltaX + event.offsetX + (float) Workspace.marginX * scale;
			emitPointY[0] = event.deltaY + event.offsetY + (float) Workspace.marginY * scale;
			emitPointX[1] = -1.0F;
			emitPointY[1] = -1.0F;
			isContainer = true;
		}

		return isContainer;
	}

	void showHighlight() {
		if (this.highlightView != null) {
			this.highlightView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBlockPressed() {
		if (this.inputView != null) {
			this.inputView.refreshLayout();
		}
	}

	/**
	 * Does nothing when detached; otherwise it evaluates the block with the workspace player,
	 * shows the monitoring label and refreshes the slot layout.
	 */
	public void releaseBlock() {
		Workspace workspace = this.getWorkspace();
		if (workspace != null) {
			this.getBlock().evaluate(workspace.getPlayer());
			this.monitoringLabel.setVisibility(View.VISIBLE);
			if (this.inputView != null) {
				this.inputView.refreshLayout();
			}
		}
	}

	/**
	 * Counterpart of releaseBlock: commits the block with the workspace player and hides the
	 * label, again only when attached.
	 */
	public void updateBackground() {
		Workspace workspace = this.getWorkspace();
		if (workspace != null) {
			this.getBlock().commit(workspace.getPlayer());
			this.monitoringLabel.setVisibility(View.GONE);
			if (this.inputView != null) {
				this.inputView.refreshLayout();
			}
		}
	}

	/**
	 * Copies monitoringText into the label only for a read-only block whose workspace is attached
	 * and not paused; other cases leave the label text as it was.
	 */
	public void updateTrailingVisibility() {
		DataBlock block = this.getBlock();
		if (block.isReadOnly()) {
			Workspace workspace = this.getWorkspace();
			if (workspace != null && !workspace.isPaused()) {
				this.monitoringLabel.setText(this.monitoringText);
				if (this.inputView != null) {
					this.inputView.refreshLayout();
				}
			}
		}
	}

	public void clearMonitoring() {
		this.monitoringLabel.reset();
		if (this.inputView != null) {
			this.inputView.refreshLayout();
		}
	}

	/**
	 * Fills the R.id.block row through buildViews, then appends the monitoring label so it comes
	 * after those views; it starts visible only for a read-only block.
	 */
	protected void initBlockLayout(final LayoutInflater inflaters, final DataBlock block) {
		LinearLayout blockLabel = (LinearLayout) this.findViewById(R.id.block);
		this.buildViews(inflaters, blockLabel, block);
		this.monitoringLabel = MonitoringLabelView.create(inflaters, blockLabel, block);
		int visibility = block.isReadOnly() ? View.VISIBLE : View.GONE;
		this.monitoringLabel.setVisibility(visibility);
		blockLabel.addView(this.monitoringLabel);
	}

	/**
	 * Narrows the base block; a block that is not a DataBlock throws ClassCastException here.
	 */
	@Override
	public DataBlock getBlock() {
		return (DataBlock) super.getBlock();
	}

	public SlotView getInputView() {
		return this.inputView;
	}

	@Override
	protected void handleMenuAction(final int itemId) {
		// 10 starts and 11 stops monitoring of the block's value
		switch (itemId) {
			case 10:
				this.releaseBlock();
				break;
			case 11:
				this.updateBackground();
				break;
			default:
				super.handleMenuAction(itemId);
		}

	}

	@Override
	public void onAttachedHook() {
		super.onAttachedHook();
		if (this.inputView != null) {
			this.inputView.refreshLayout();
		}

	}

	/**
	 * Two-step hit test in screen pixels. The first rect is the view's zoom-scaled bounds inset by
	 * the scaled margins; if it misses Workspace.visibleBounds, null is returned. The rect is then
	 * refilled with the full width and a top raised by half the height: startY 100 and scaled
	 * height 40 give top 80 and bottom 140. The first emit point must fall inside before
	 * findDropTarget chooses a handler.
	 */
	@Override
	public DropHandler getDropHandler(final DragEvent event) {
		DropHandler handler = null;
		float scale = ScreenScaler.getZoomScale();
		int[] bounds = ScreenScaler.getLocationOnScreen(this);
		int startX = bounds[0];
		int startY = bounds[1];
		float width = (float) this.getMeasuredWidth() * scale;
		float height = (float) this.getMeasuredHeight() * scale;
		Rect rect = ScreenScaler.getTempRect();
		rect.left = (int) ((float) startX + (float) Workspace.marginX * scale);
		rect.right = (int) ((float) startX + width - (float) Workspace.marginX * scale);
		rect.top = (int) ((float) startY + (float) Workspace.marginY * scale);
		rect.bottom = (int) ((float) startY + height - (float) Workspace.marginY * scale);
		if (Rect.intersects(Workspace.visibleBounds, rect)) {
			rect.left = startX;
			rect.right = (int) ((float) startX + width);
			rect.top = (int) ((float) startY - height / 2.0F);
			rect.bottom = (int) ((float) startY + height);
			if (rect.contains((int) event.pointsX[0], (int) event.pointsY[0])) {
				handler = this.findDropTarget(event);
			}
		}

		return handler;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.highlightView = this.findViewById(R.id.highlight);
	}

	public void setInputView(final SlotView inputView) {
		this.inputView = inputView;
	}

	public void setMonitoringText(final String monitoringText) {
		this.monitoringText = monitoringText != null ? monitoringText : "";
	}

}
