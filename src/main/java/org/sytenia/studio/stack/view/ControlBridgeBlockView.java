/*
 * Draws the vertical connector beside a double-bodied control block's inner body. Its height is
 * computed by walking the visible bricks nested under its parent brick. It has no text of its own.
 * State, line header and tail, and the representative view are all handed to the linked top brick.
 * The parent and top brick are set by package-level setters, and until both are set the connector
 * takes a fixed empty height.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;

import school.hamster.android.stack.R;

public final class ControlBridgeBlockView extends BlockView {

	/**
	 * Set by ControlMiddleBrickView right after it creates this bridge. It supplies the depth and
	 * next-brick walk used in onMeasure.
	 */
	private BaseBrickView parentBrickView;
	ControlTopBrickView topBrickView;

	public ControlBridgeBlockView(Context context) {
		super(context);
	}

	public ControlBridgeBlockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ControlBridgeBlockView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ControlBridgeBlockView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public static ControlBridgeBlockView inflate(LayoutInflater inflater,
			ViewGroup root, Block block) {
		ControlBridgeBlockView bridgeBlockView = (ControlBridgeBlockView) inflater
				.inflate(R.layout.block_control_bridge, root, false);
		bridgeBlockView.setupView(block);
		return bridgeBlockView;
	}

	@Override
	protected void updateContents() {
	}

	@Override
	public void updateText(SyntaxGenerator generator) {
	}

	@Override
	public void refreshLabels() {
	}

	@Override
	public void refreshTextHighlight() {
	}

	@Override
	protected void bindBlock() {
	}

	void setTopBrickView(ControlTopBrickView view) {
		topBrickView = view;
	}

	void setParentBrickView(BaseBrickView view) {
		parentBrickView = view;
	}

	@Override
	protected void setState(int state) {
		if (topBrickView != null) {
			topBrickView.setState(state);
		}
	}

	@Override
	protected void dispatchState(int state) {
		if (topBrickView != null) {
			topBrickView.dispatchState(state);
		}
	}

	@Override
	public BrickView getHeaderOfLine() {
		return topBrickView;
	}

	@Override
	public BlockView getRepresentativeBlockView() {
		// Callers asking for the block this bridge represents get the top brick, which is null
		// when unlinked.
		return topBrickView;
	}

	@Override
	public BrickView getTailOfLine() {
		// Unlike the bottom brick, this returns null rather than itself when no top brick is
		// linked.
		if (topBrickView != null) {
			return topBrickView.getTailOfLine();
		} else {
			return null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ControlTopBrickView topBrickView = this.topBrickView;
		BaseBrickView parentBrickView = this.parentBrickView;
		if (topBrickView == null || parentBrickView == null) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Workspace.emptyBridgeHeight, MeasureSpec.EXACTLY));
			return;
		}

		BrickView dne = parentBrickView.getVisibleNextBrickView();
		// The parent's own isNullBrick decides emptiness, so for a middle brick a next brick that
		// is its bottom brick also gives the empty height.
		if (parentBrickView.isNullBrick(dne)) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Workspace.emptyBridgeHeight, MeasureSpec.EXACTLY));
		} else {
			int offsetY = 0;

			// dne가 더 깊이가 낮은 깊이가 될 때까지 누적 height를 구한다.
			int depth = parentBrickView.getDepth();
			BrickView nextDneBrick = dne;
			// Stops at the first brick no deeper than the parent. Each deeper brick adds its
			// effective height minus its layout top offset.
			while (nextDneBrick != null) {
				if (depth >= nextDneBrick.getDepth()) {
					break;
				}

				int height = nextDneBrick.getEffectiveHeight();
				offsetY += height - nextDneBrick.getTopOffsetForLayout();
				nextDneBrick = nextDneBrick.getVisibleNextBrickView();
			}
			// Example: two nested bricks 40 and 50 high with top offsets 4, and
			// Workspace.topOffset 4, give offsetY 36+46=82 and a height of 82-8+2=76.
			int height = (offsetY - Workspace.topOffset * 2) + 2;

			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(new BridgeLongClickListener(this, l));
	}
}
