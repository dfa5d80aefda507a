/*
 * Shows the blocks of one chosen category in a list forced to 30% of the screen width, and starts
 * a drag when a block is long-pressed. showCategory stores the category and its index and copies
 * that category's blocks into the items list the adapter reads. refreshCategory and
 * prepareCategory reload that list only when the given id matches the shown category.
 * onFinishInflate creates the adapter and wires the list and scroll listener, so methods that use
 * the adapter or list need inflation to have finished, and setDragController must be called before
 * a long click can start a drag.
 */
package org.sytenia.studio.stack.palette;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScalableRelativeLayout;
import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.category.BlockCategory;
import org.sytenia.studio.stack.dnd.DragController;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.dnd.DropTarget;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class BlockPalette extends ScalableRelativeLayout implements View.OnLongClickListener, DropTarget {
	private BlockPaletteAdapter adapter;
	/**
	 * The adapter is built over this same list instance, so it is cleared and refilled in place
	 * rather than replaced; a new list would not reach the adapter.
	 */
	private final ArrayList items = new ArrayList();

	private ListView listView;
	private DragController dragController;
	private BlockCategory category;
	private int categoryIndex;
	/**
	 * Package-private so BlockPaletteScrollListener can write it; true while the list is not idle.
	 */
	boolean scrolling;

	public BlockPalette(Context context) {
		super(context);
	}

	public BlockPalette(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlockPalette(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BlockPalette(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	/**
	 * Swaps the contents of the shared list, then tells the adapter to rebuild its rows.
	 */
	private void updateItems(ArrayList blocks) {
		items.clear();
		items.addAll(blocks);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing before any category has been shown, or when the id belongs to a category other
	 * than the one on screen.
	 */
	public void refreshCategory(int categoryId) {
		if ((category != null) && (categoryId == category.getId())) {
			updateItems(category.getBlocks(categoryIndex));
		}
	}

	public void showCategory(BlockCategory category, int categoryIndex) {
		if (category == null) {
			return;
		}

		this.category = category;
		this.categoryIndex = categoryIndex;

		updateItems(category.getBlocks(categoryIndex));

		// Scrolls back to the first row whenever a category is shown.
		listView.setSelection(0);
	}

	@Override
	public void onDrop(DragEvent dragEvent, boolean cancelled) {
	}

	@Override
	public void onFirstMove(DragEvent event) {
		// Only block views are refreshed; other dragged views are left as they are.
		if (event.view instanceof BlockView) {
			((BlockView) event.view).refreshContents();
		}
	}

	public void startDrag(DropTarget dropTarget, View view) {
		// Outside touch mode no drag starts and the call does nothing.
		if (view.isInTouchMode()) {
			dragController.startDragAtView(dropTarget, view, false);
		}
	}

	public boolean isScrolling() {
		return scrolling;
	}

	public void refreshItems() {
		adapter.notifyDataSetChanged();
	}

	public void prepareCategory(int categoryId) {
		if ((category != null) && (categoryId == category.getId())) {
			ArrayList blocks = category.getBlocks(categoryIndex);

			// For ids 1, 5 and 9 each block is invalidated before the list is reloaded; any other
			// matching id reloads without that step.
			switch (categoryId) {
				case 1:
				case 5:
				case 9:
					for (Block block : (ArrayList<Block>) blocks) {
					 	block.invalidate();
					}
					break;
			}

			updateItems(blocks);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		listView = (ListView) findViewById(R.id.palette_items);
		adapter = new BlockPaletteAdapter(this, getContext(), items, this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new BlockPaletteScrollListener(this));
	}

	@Override
	public boolean onLongClick(View view) {
		// No drag starts while StackController reports it is running, but the long click is still
		// consumed.
		if (!StackController.getRunning()) {
			startDrag(this, view);
		}

		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is fixed at 30% of the screen width, rounded to the nearest pixel, whatever the
		// parent asks: a 1366 px screen gives 409.8 + 0.5 = 410.3, so 410; height follows the
		// parent's spec.
		super.onMeasure(MeasureSpec.makeMeasureSpec((int) ((float) ScreenScaler.getScreenWidth() * 0.3f + 0.5f), MeasureSpec.EXACTLY), heightMeasureSpec);
	}

	public void setDragController(DragController controller) {
		dragController = controller;
	}
}
