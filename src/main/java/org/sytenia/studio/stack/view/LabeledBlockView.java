/*
 * Base for label views inside a block's input slots. bind ties the label to its slot, the slot's
 * container block view and that view's block. It enables the text only while the block is
 * connected, and for a visible block it installs gesture handling that routes double taps to the
 * block menu and single taps to onTap.
 */
package org.sytenia.studio.stack.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.util.ViewHelper;
import org.sytenia.studio.stack.value.BaseValue;
import org.sytenia.studio.stack.value.Value;

import school.hamster.android.stack.R;

public abstract class LabeledBlockView extends RelativeLayout {

	private TextView textView;
	/**
	 * Package-private; GestureTouchListener reads it directly.
	 */
	SlotView inputView;
	private BaseBlock inputPart;
	private BlockView blockView;
	private Block containerBlock;
	private View highlightView;

	protected LabeledBlockView(final Context context) {
		super(context);
		this.disableHaptics();
	}

	protected LabeledBlockView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.disableHaptics();
	}

	protected LabeledBlockView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.disableHaptics();
	}

	protected LabeledBlockView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.disableHaptics();
	}

	/**
	 * Every constructor calls this, so haptic feedback is off whichever one the inflater uses.
	 */
	private void disableHaptics() {
		this.setHapticFeedbackEnabled(false);
	}

	/**
	 * Receives screen coordinates from GestureListener; before bind there is no block view and the
	 * tap is ignored.
	 */
	protected void onDoubleTapAt(final float xCoord, final float yCoord) {
		if (this.blockView != null) {
			this.blockView.showBlockMenu(xCoord, yCoord);
		}
	}

	/**
	 * The forwarder hands the block view, not this label, to the listener.
	 */
	public void setLongClickAction(final OnLongClickListener listener, final BlockView blockView) {
		this.setOnLongClickListener(new LongClickForwarder(this, listener, blockView));
	}

	/**
	 * Needs the text view from onFinishInflate and a slot that already has a container block view.
	 * Gesture setup comes last and reads the container block found here.
	 */
	protected void bind(final SlotView inputView, final BaseBlock inputPart) {
		this.inputView = inputView;
		this.inputPart = inputPart;
		BlockView view = inputView.getContainerBlockView();
		this.blockView = view;
		this.containerBlock = view.getBlock();
		this.textView.setEnabled(this.containerBlock.isConnected());
		this.setupGestureDetector(this.containerBlock);
	}

	public void showHighlight() {
		if (this.highlightView != null) {
			this.highlightView.setVisibility(View.VISIBLE);
		}
	}

	public void hideHighlight() {
		if (this.highlightView != null) {
			this.highlightView.setVisibility(View.GONE);
		}
	}

	/**
	 * Refreshes the block's labels and clears the current container's signal if there is one. It
	 * then reports a press to the block view, which for a DataBlockView refreshes its slot layout.
	 * blockView is used at the first step, so bind must have run.
	 */
	protected void resetEditing() {
		this.blockView.refreshLabelsIfBound();
		BlockContainer container = BlockContainer.getCurrent();
		if (container != null) {
			container.clearSignal();
		}

		if (this.blockView != null) {
			this.blockView.onBlockPressed();
		}
	}

	protected void onSelectionChanged(final int position) {
	}

	/**
	 * Writes the block view into the container block at this slot's part index.
	 */
	protected void updateBlock() {
		this.containerBlock.setViewAt(this.blockView, this.inputView.getPartIndex());
	}

	protected Block getContainerBlock() {
		return this.containerBlock;
	}

	protected abstract void onTap();

	/**
	 * Zero when the definition is not a BaseValue, null included.
	 */
	protected int getDialogTitle() {
		Value edit = this.getEdit();
		return edit instanceof BaseValue ? ((BaseValue) edit).mapBlock(this.containerBlock) : 0;
	}

	protected Value getEdit() {
		return this.inputPart.getDefinition();
	}

	protected BaseBlock getInputPart() {
		return this.inputPart;
	}

	protected SlotView getInputView() {
		return this.inputView;
	}

	protected String getString() {
		return this.getText().toString();
	}

	/**
	 * Never null: a missing text view or null text gives an empty string, so getString never
	 * returns null either.
	 */
	protected CharSequence getText() {
		CharSequence textContent = null;
		if (this.textView != null) {
			textContent = this.textView.getText();
		}

		return textContent == null ? "" : textContent;
	}

	/**
	 * Either lookup stays null when the layout lacks that id, and the text and highlight setters
	 * then skip their work.
	 */
	@Override
	protected void onFinishInflate() {
		this.textView = (TextView) this.findViewById(R.id.text);
		this.highlightView = this.findViewById(R.id.highlight);
	}

	/**
	 * An unknown resource id is swallowed and the old text stays.
	 */
	protected void setText(final int textRes) {
		if (this.textView != null) {
			try {
				this.textView.setText(textRes);
			} catch (Resources.NotFoundException e) {
				// Ignore.
			}
		}
	}

	protected void setText(final CharSequence textContent) {
		if (this.textView != null) {
			this.textView.setText(textContent);
		}
	}

	protected void setTextColor(final int color) {
		if (this.textView != null) {
			this.textView.setTextColor(color);
		}
	}

	protected void setTextColorStateList(final int colorRes) {
		ViewHelper.setTextColorCompat(this.textView, colorRes);
	}

	/**
	 * Blocks that are not visible get no touch listener and so no taps. Each call replaces the
	 * previous touch listener with a new detector.
	 */
	@SuppressLint("ClickableViewAccessibility")
	protected void setupGestureDetector(final Block block) {
		if (block.isVisible()) {
			GestureDetector gestureDetector = new GestureDetector(this.getContext(), new GestureListener(this));
			this.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
		}
	}
}
