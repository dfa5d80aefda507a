/*
 * Draws the divider between the two bodies of a double-bodied control block. It shows a label,
 * accepts drops into the start of the block's second ControlStack, and picks its background from
 * its neighbours' right edges. inflate builds it, and for a ControlDoubleStack it also creates a
 * ControlBridgeBlockView whose parent is this brick. setTopBrickView passes the top brick on to
 * that bridge as well. Once linked, the top brick provides state, width and line header and tail.
 * isNullView and isNullBrick treat the top and bottom bricks as empty neighbours.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.HatBlock;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.control.ControlDoubleStack;
import org.sytenia.studio.stack.block.control.ControlStack;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.palette.BlockPalette;
import org.sytenia.studio.stack.sound.SoundEffects;

import school.hamster.android.stack.R;

public final class ControlMiddleBrickView extends BridgedBrickView {

	private TextView label;

	ControlTopBrickView topBrickView;
	/**
	 * Null until setBottomBrickView runs. It is used as the tail fallback and as the "empty next
	 * brick" marker.
	 */
	private ControlBottomBrickView bottomBrickView;

	public ControlMiddleBrickView(Context context) {
		super(context);
	}

	public ControlMiddleBrickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ControlMiddleBrickView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ControlMiddleBrickView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public static ControlMiddleBrickView inflate(LayoutInflater inflater,
			ViewGroup root, Block block) {
		ControlMiddleBrickView middleView = (ControlMiddleBrickView) inflater
				.inflate(R.layout.block_control_middle, root, false);
		middleView.setupBridgeView(inflater, root, block);
		return middleView;
	}

	@Override
	protected void updateContents() {
		Block block = getBlock();
		if (block instanceof ControlDoubleStack) {
			// The extra count is used as a string resource id. If no such resource exists, the
			// exception is swallowed and the label keeps its previous text.
			int labelResource = ((ControlDoubleStack) block).getExtraCount();
			try {
				label.setText(labelResource);
			} catch (Resources.NotFoundException e) {
			}
		}
	}

	@Override
	public void updateText(SyntaxGenerator generator) {
		Block block = getBlock();
		String text = "";
		// Only a ControlDoubleStack gets formatted text. Any other block gets an empty string,
		// which under a hat-headed stack becomes just seven spaces.
		if (block instanceof ControlDoubleStack) {
			text = block.formatHtml(generator);
		}
		Stack stack = block.getStack();
		if (stack != null && stack.getBlockAt(0) instanceof HatBlock) {
			text = "       "+text;
		}
		label.setText(text);
	}

	@Override
	public void refreshLabels() {
	}

	@Override
	public void refreshTextHighlight() {
	}

	@Override
	public boolean canDrag() {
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
		// Only the top brick counts as an empty middle neighbour here.
		return (child == null || child == topBrickView);
	}

	@Override
	protected boolean isNullBrick(BrickView child) {
		// The bottom brick counts as "no next brick", which also makes the bridge take its empty
		// height.
		return (child == null || child == bottomBrickView);
	}

	private void setupBridgeView(LayoutInflater inflater, ViewGroup root,
			Block block) {
		// setupView binds the block before the bridge is created. The label is found afterwards,
		// so updateContents sees a non-null label.
		setupView(block);

		if (block instanceof ControlDoubleStack) {
			ControlBridgeBlockView bridgeBlockView = ControlBridgeBlockView
					.inflate(inflater, root, block);
			setBridgeBlockView(bridgeBlockView);
			bridgeBlockView.setParentBrickView(this);
		}

		label = (TextView) findViewById(R.id.label);
		updateContents();
	}

	@Override
	protected int getDepthFor(int delta) {
		// Ignores delta: bricks placed after this divider always sit one level deeper than it.
		return getDepth()+1;
	}

	@Override
	public void onDrop(DragEvent event) {
		// Events with insertPosition 1 are ignored.
		if (event.insertPosition != 1) {
			// Each check below that fails ends the drop silently, with no model change and no
			// signal clearing.
			View dragView = event.view;
			if (dragView instanceof BrickView) {
				Workspace workspace = getWorkspace();
				if (workspace != null) {
					BlockContainer container = workspace.getComponent();
					if (container != null) {
						Block block = getBlock();
						if (block instanceof ControlDoubleStack) {
							ControlDoubleStack doubleStack = (ControlDoubleStack) block;
							BrickView brickView = (BrickView) dragView;
							Block dragBlock = brickView.getBlock();
							if (dragBlock != null) {
								// Dropped blocks always go to the front of the block's second
								// body.
								ControlStack controlStack = doubleStack.getStack(1);
								if (controlStack != null) {
									Object dragBlockOwner = dragBlock.getOwner();

									// Dropping a brick that already follows this one only plays a
									// sound, and both moveChain and clearSignal are skipped.
									if (dragView == getNextBrickView()) { // Drag 이전 위치와 같으면
										SoundEffects.play(1);
									} else {
										// From the palette, a copy gets a fresh view and is
										// inserted at index 0. If the factory does not return a
										// BrickView, the drop stops before anything is inserted.
										if (event.target instanceof BlockPalette) {
											Block newBlock = dragBlock.copy();
											BlockView newBlockView = BlockViewFactory.createView(
													workspace.getLayoutInflater(), workspace, newBlock);
											if (newBlockView instanceof BrickView) {
												brickView = (BrickView) newBlockView;
												controlStack.insertBlock(0, newBlock);
												workspace.refresh();
											} else {
												return;
											}
										} else {
											// A top-level block is moved straight from the
											// container to the front of the second body.
											if (dragBlockOwner instanceof BlockContainer) {
												container.removeBlock(dragBlock);
        										controlStack.insertBlock(0, dragBlock);
        									} else if (dragBlockOwner instanceof Stack) {
        										Stack currStack = (Stack) dragBlockOwner;
        										// Only the collected blocks are moved when the
        										// dragged brick is not the first in its stack or
        										// contains disabled blocks. Otherwise the whole
        										// stack is taken.
        										if (brickView.getPrevBrickView() != null || brickView.containsDisabled()) {
        			        						ArrayList<Block> blocks = new ArrayList<Block>();
        											brickView.collectBlocks(blocks);
        			        						currStack.removeAll(blocks);
        			        						// Inserting at 0 from the last block backwards keeps
        			        						// order: collected [A,B,C] go in as C, then B, then
        			        						// A, ending as A,B,C.
        			        						for (int index = blocks.size()-1; index >= 0; index--) {
        			        							controlStack.insertBlock(0, blocks.get(index));
        			        						}
        											int blockCount = currStack.getBlockCount();
        			        						// A source stack left with fewer than 2 blocks is
        			        						// dropped from the container. A single leftover
        			        						// block goes back in at the stack's old index.
        			        						if (blockCount < 2) {
        		        								int index = container.indexOf(currStack);
        			        							container.removeBlock(currStack);
        			        							if (blockCount > 0) {
        			        								// 리스트에 남아 있는 블록을 Container로 복귀
        			        								container.insertBlock(index, currStack.getBlockAt(0));
        			        							}
        			        						}
        		        						} else {
        		        							// The whole stack leaves the container, and all its
        		        							// blocks move over in their original order.
        		        							container.removeBlock(currStack);
        			        						for (int index = currStack.getBlockCount()-1; index >= 0; index--) {
        			        							controlStack.insertBlock(0, currStack.getBlockAt(index));
        			        						}
        		        						}
        									} else if (dragBlockOwner instanceof ControlStack) {
        										ControlStack dragDoubleStack = (ControlStack) dragBlockOwner;
        										ArrayList<Block> blocks = new ArrayList<Block>();
        										brickView.collectBlocks(blocks);
        										dragDoubleStack.removeBlocks(blocks);
        										// Blocks from another control body are removed there
        										// and inserted in their original order.
        										for (int index = blocks.size()-1; index >= 0; index--) {
        				        					controlStack.insertBlock(0, blocks.get(index));
        				        				}
        									}
										}
			        			        // Reached by every path that inserted blocks, including
			        			        // the palette copy with its new brick view.
			        			        moveChain(workspace, brickView, event.insertPosition);
			        					container.clearSignal();
									}
								}
							}
						}
					}
				}
			}
		}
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
	protected void updateBackground(BrickView topView, int topColorFilter,
			BrickView middleView, int middleColorFilter, BrickView bottomView,
			int bottomColorFilter) {
		// Same selection as the bottom brick but with middle drawables. Strict comparisons mean
		// equal right edges choose the non-normal variant.
		if (isNullView(middleView)) {
			if (isNullBrick(bottomView)) {
				setBlockBackground(R.drawable.bg_block_control_middle_normal_normal);
			} else {
				int bottomColor = bottomView.getRightEdge(bottomColorFilter);
				int topColor = topView.getRightEdge(topColorFilter);
				if (bottomColor < topColor) {
					setBlockBackground(R.drawable.bg_block_control_middle_top_normal);
				} else {
					setBlockBackground(R.drawable.bg_block_control_middle_top_top);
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
						setBlockBackground(R.drawable.bg_block_control_middle_bottom_normal);
					} else {
						setBlockBackground(R.drawable.bg_block_control_middle_bottom_bottom);
					}
				} else {
					if (sharped) {
						setBlockBackground(R.drawable.bg_block_control_middle_link_bottom_normal);
					} else {
						setBlockBackground(R.drawable.bg_block_control_middle_link_bottom_bottom);
					}
				}
			} else {
				int topColor = topView.getRightEdge(topColorFilter);
				int middleColor = middleView.getRightEdge(middleColorFilter);
				int bottomColor = bottomView.getRightEdge(bottomColorFilter);
				if (middleColor < topColor) {
					if (bottomColor < topColor) {
						if (bodyTerminator) {
							setBlockBackground(R.drawable.bg_block_control_middle_middle_normal);
						} else {
							setBlockBackground(R.drawable.bg_block_control_middle_link_middle_normal);
						}
					} else {
						if (bodyTerminator) {
							setBlockBackground(R.drawable.bg_block_control_middle_middle_top);
						} else {
							setBlockBackground(R.drawable.bg_block_control_middle_link_middle_top);
						}
					}
				} else {
					if (bottomColor < topColor) {
						if (bodyTerminator) {
							setBlockBackground(R.drawable.bg_block_control_middle_middle_bottom);
						} else {
							setBlockBackground(R.drawable.bg_block_control_middle_link_middle_bottom);
						}
					} else {
						if (bodyTerminator) {
							setBlockBackground(R.drawable.bg_block_control_middle_middle_middle);
						} else {
							setBlockBackground(R.drawable.bg_block_control_middle_link_middle_middle);
						}
					}
				}
			}
		}

		// Runs on every branch once a drawable is chosen.
		unpressBlock();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (topBrickView != null) {
			// Takes the top brick's last measured width, so the top brick must be measured first
			// in the same pass.
			int topBrickViewWidth = topBrickView.getMeasuredWidth();
			super.onMeasure(MeasureSpec.makeMeasureSpec(topBrickViewWidth, MeasureSpec.EXACTLY),
					heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public BrickView getHeaderOfLine() {
		return topBrickView;
	}

	@Override
	public BrickView getTailOfLine() {
		// Falls back to the bottom brick, which may also be null.
		if (topBrickView != null) {
			return topBrickView.getTailOfLine();
		} else {
			return bottomBrickView;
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
		return (releaseBlock()) ? 0 : Workspace.topOffset;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// Wraps the caller's listener in a MiddleBrickLongClickListener bound to this brick.
		super.setOnLongClickListener(new MiddleBrickLongClickListener(this, l));
	}

	protected void setTopBrickView(ControlTopBrickView view) {
		topBrickView = view;
		// The bridge only exists for a ControlDoubleStack and is created during inflate, so
		// calling this after inflate also links the bridge's state and measuring to the top brick.
		ControlBridgeBlockView bridgeBlockView = getBridgeBlockView();
		if (bridgeBlockView != null) {
			bridgeBlockView.setTopBrickView(view);
		}
	}

	protected void setBottomBrickView(ControlBottomBrickView view) {
		bottomBrickView = view;
	}
}
