/*
 * Draws the closing brick of a control block. When a stack that starts with a hat block is shown
 * as code, it shows formatted code text; otherwise it shows an arrow image for repeat blocks. It
 * chooses its background drawable by comparing the right edges of its neighbours. State changes,
 * line header and tail, and measured width all come from the linked top brick. The top and middle
 * bricks are linked through setTopBrickView and setMiddleBrickView. Until they are linked, state
 * calls are dropped and measuring uses the parent's spec. isNullView treats those linked bricks as
 * empty neighbours.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.HatBlock;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.control.RepeatBlock;
import org.sytenia.studio.stack.block.control.RepeatTimesBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;

import school.hamster.android.stack.R;

public class ControlBottomBrickView extends BaseBrickView {

	private TextView label;
	/**
	 * Looked up only for RepeatBlock, so it stays null for other blocks, and every use checks it
	 * first.
	 */
	private View arrow;

	/**
	 * Null until setTopBrickView runs. Every delegating method either checks it or returns it as
	 * is.
	 */
	ControlTopBrickView topBrickView;
	private ControlMiddleBrickView middleBrickView;

	public ControlBottomBrickView(Context context) {
		super(context);
	}

	public ControlBottomBrickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ControlBottomBrickView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ControlBottomBrickView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public static ControlBottomBrickView inflate(LayoutInflater inflater,
			ViewGroup root, Block block) {
		// Inflates without attaching to root, then setupView binds the block and finds label and
		// arrow. Views built by the plain constructors have a null label until setupView runs.
		ControlBottomBrickView bottomView = (ControlBottomBrickView) inflater
				.inflate(R.layout.block_control_bottom, root, false);
		bottomView.setupView(block);
		return bottomView;
	}

	@Override
	protected void updateContents() {
		// Block mode: the arrow is shown if present and the label is hidden. updateText does the
		// reverse.
		if (arrow != null) {
			arrow.setVisibility(VISIBLE);
		}
		label.setVisibility(GONE);
	}

	@Override
	public void updateText(SyntaxGenerator generator) {
		if (arrow != null) {
			arrow.setVisibility(GONE);
		}

		Block block = getBlock();
		String text = block.formatCode(generator);
		Stack stack = block.getStack();
		// Under a hat-headed stack the text is indented by seven spaces. If this is also the
		// stack's last block, a newline and generator template 4 follow, so "}" becomes "
		// }\n" plus that template.
		if (stack != null && stack.getBlockAt(0) instanceof HatBlock) {
			text = "       "+text;
			int index = stack.indexOf(block);
			if (index == stack.getBlockCount()-1) {
				text = text+"\n"+generator.getTemplate(4);
			}
		}
		label.setText(text);
		label.setVisibility(VISIBLE);

		if (block instanceof RepeatTimesBlock) {
			// Runs only after this block's code has been formatted, so formatCode above still sees
			// the generator's variable state from before this step.
			generator.nextVariable(-1);
		}
	}

	@Override
	public void refreshLabels() {
	}

	@Override
	public void refreshTextHighlight() {
	}

	@Override
	public boolean canDrag() {
		// A bottom brick cannot start a drag by itself.
		return false;
	}

	@Override
	public void setBlockOffset(int dx, int dy) {
	}

	@Override
	protected void bindBlock() {
	}

	@Override
	protected boolean isNullView(BrickView child) {
		// The linked top and middle bricks count as empty neighbours, so the background branches
		// treat them like null.
		return (child == null || child == topBrickView || child == middleBrickView);
	}

	@Override
	protected void setupView(Block block) {
		super.setupView(block);

		label = (TextView) findViewById(R.id.label);
		if (block instanceof RepeatBlock) {
			arrow = findViewById(R.id.arrow);
		}

		updateContents();
	}

	@Override
	protected void dispatchState(int state) {
		// State is owned by the top brick. The call is dropped when no top brick is linked.
		if (topBrickView != null) {
			topBrickView.dispatchState(state);
		}
	}

	@Override
	protected void setState(int state) {
		if (topBrickView != null) {
			topBrickView.setState(state);
		}
	}

	@Override
	protected void updateBackground(BrickView topView, int topColorFilter,
			BrickView middleView, int middleColorFilter, BrickView bottomView,
			int bottomColorFilter) {
		// Picks the drawable from three things: which neighbours exist, whether the body ends in a
		// terminator, and whether a neighbour's getRightEdge value is below the top's. Each
		// getRightEdge call is made only on the branches that compare its result.
		if (isNullView(middleView)) {
			if (isNullBrick(bottomView)) {
				setBlockBackground(R.drawable.bg_block_control_bottom_normal_normal);
			} else {
				int bottomColor = bottomView.getRightEdge(bottomColorFilter);
				int topColor = topView.getRightEdge(topColorFilter);
				// Strict comparison: equal edges, for example 3 and 3, pick top_top, while 2
				// against 3 picks top_normal.
				if (bottomColor < topColor) {
					setBlockBackground(R.drawable.bg_block_control_bottom_top_normal);
				} else {
					setBlockBackground(R.drawable.bg_block_control_bottom_top_top);
				}
			}
		} else {
			boolean bodyTerminator = middleView.isTerminator();

			if (isNullBrick(bottomView)) {
				int middleColor = middleView.getRightEdge(middleColorFilter);
				int topColor = topView.getRightEdge(topColorFilter);
				boolean sharped = (middleColor < topColor);

				if (bodyTerminator) {
					if (sharped) {
						setBlockBackground(R.drawable.bg_block_control_bottom_bottom_normal);
					} else {
						setBlockBackground(R.drawable.bg_block_control_bottom_bottom_bottom);
					}
				} else {
					if (sharped) {
						setBlockBackground(R.drawable.bg_block_control_bottom_link_bottom_normal);
					} else {
						setBlockBackground(R.drawable.bg_block_control_bottom_link_bottom_bottom);
					}
				}
			} else {
				int topColor = topView.getRightEdge(topColorFilter);
				int middleColor = middleView.getRightEdge(middleColorFilter);
				int bottomColor = bottomView.getRightEdge(bottomColorFilter);
				if (middleColor < topColor) {
					if (bottomColor < topColor) {
						if (bodyTerminator) {
							setBlockBackground(R.drawable.bg_block_control_bottom_middle_normal);
						} else {
							setBlockBackground(R.drawable.bg_block_control_bottom_link_middle_normal);
						}
					} else {
						if (bodyTerminator) {
							setBlockBackground(R.drawable.bg_block_control_bottom_middle_top);
						} else {
							setBlockBackground(R.drawable.bg_block_control_bottom_link_middle_top);
						}
					}
				} else {
					if (bottomColor < topColor) {
						if (bodyTerminator) {
							setBlockBackground(R.drawable.bg_block_control_bottom_middle_bottom);
						} else {
							setBlockBackground(R.drawable.bg_block_control_bottom_link_middle_bottom);
						}
					} else {
						if (bodyTerminator) {
							setBlockBackground(R.drawable.bg_block_control_bottom_middle_middle);
						} else {
							setBlockBackground(R.drawable.bg_block_control_bottom_link_middle_middle);
						}
					}
				}
			}
		}

		// Runs on every branch once a drawable is chosen.
		unpressBlock();
	}

	@Override
	public BrickView getHeaderOfLine() {
		return topBrickView;
	}

	@Override
	public BrickView getTailOfLine() {
		// Falls back to this brick when no top brick is linked.
		if (topBrickView != null) {
			return topBrickView.getTailOfLine();
		} else {
			return this;
		}
	}

	@Override
	public int getTopOffsetForLayout() {
		// Gives 1 when updateTrailingVisibility reports true, otherwise the workspace's standard
		// top offset.
		return (updateTrailingVisibility()) ? 1 : Workspace.topOffset;
	}

	@Override
	public int getTopOffsetForDrop() {
		// Gives 0 when releaseBlock reports true, so the drop position then gets no top offset.
		return (releaseBlock()) ? 0 : Workspace.topOffset;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (topBrickView != null) {
			// Uses the top brick's last measured width, so the top brick must be measured first in
			// the same pass or this brick takes a stale width.
			int topBrickViewWidth = topBrickView.getMeasuredWidth();
			super.onMeasure(MeasureSpec.makeMeasureSpec(topBrickViewWidth, MeasureSpec.EXACTLY),
					heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// Wraps the caller's listener so long clicks go through BottomBrickLongClickListener with
		// this brick.
		super.setOnLongClickListener(new BottomBrickLongClickListener(this, l));
	}

	protected void setTopBrickView(ControlTopBrickView view) {
		topBrickView = view;
	}

	protected void setMiddleBrickView(ControlMiddleBrickView view) {
		middleBrickView = view;
	}
}
