/*
 * Renders the opening brick of a control block and owns the bricks that close it: a bridge view, a
 * middle brick (only for ControlDoubleStack blocks) and a bottom brick. bindBlock inflates these
 * companions and links them into the prev/next chain, so the top is followed by the middle, if
 * there is one, and then the bottom. Text, measuring, running, content and state updates reach the
 * middle and bottom bricks through this top brick. A drop at any insert position other than 1 can
 * move the dragged brick and the bricks below it into this block's first slot. Position 1 goes to
 * the superclass.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.control.ControlDoubleStack;
import org.sytenia.studio.stack.block.control.ControlStack;
import org.sytenia.studio.stack.block.control.ControlTopBrickBlock;
import org.sytenia.studio.stack.block.control.RepeatTimesBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.palette.BlockPalette;
import org.sytenia.studio.stack.sound.SoundEffects;

import school.hamster.android.stack.R;

public class ControlTopBrickView extends BridgedBrickView {
  /**
   * Both companions are set only through bindBlock, and the middle stays null unless the block is
   * a ControlDoubleStack. The overrides below check each one for null, so a view that was never
   * bound forwards nothing to them.
   */
  private ControlBottomBrickView bottomBrickView;
  private ControlMiddleBrickView middleBrickView;

  public ControlTopBrickView(Context context) {
    super(context);
  }

  public ControlTopBrickView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ControlTopBrickView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ControlTopBrickView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout params. The
   * companion bricks are inflated against the same parent, and none of them is added to it here.
   */
  public static ControlTopBrickView inflate(LayoutInflater inflater, ViewGroup parent, ControlTopBrickBlock block) {
    ControlTopBrickView view = (ControlTopBrickView) inflater.inflate(R.layout.block_control_top, parent, false);
    view.bindBlock(inflater, parent, block);
    return view;
  }

  /**
   * The superclass builds this brick's own contents first. The companions are then inflated from
   * the same block and cross-linked.
   */
  private void bindBlock(LayoutInflater inflater, ViewGroup parent, Block block) {
    super.inflateBlock(inflater, block);

    // A double stack gets the chain top, middle, bottom. Any other block gets top, bottom. The
    // bridge is linked to this brick as both its top and its parent brick, but it is never placed
    // in the next/prev chain.
    if (block instanceof ControlDoubleStack) {
      ControlBridgeBlockView bridgeBlockView = ControlBridgeBlockView.inflate(inflater, parent, block);
      ControlMiddleBrickView middleBrickView = ControlMiddleBrickView.inflate(inflater, parent, block);
      ControlBottomBrickView bottomBrickView = ControlBottomBrickView.inflate(inflater, parent, block);

      setBridgeBlockView(bridgeBlockView);
      setMiddleBrickView(middleBrickView);
      setBottomBrickView(bottomBrickView);

      bridgeBlockView.setTopBrickView(this);
      bridgeBlockView.setParentBrickView(this);
      middleBrickView.setTopBrickView(this);
      middleBrickView.setBottomBrickView(bottomBrickView);
      bottomBrickView.setTopBrickView(this);
      bottomBrickView.setMiddleBrickView(middleBrickView);

      // setState walks these next links until it meets bottomBrickView, so the chain is expected
      // to end at the bottom brick.
      setNextBrickView(middleBrickView);
      middleBrickView.setPrevBrickView(this);
      middleBrickView.setNextBrickView(bottomBrickView);
      bottomBrickView.setPrevBrickView(middleBrickView);
    } else {
      ControlBridgeBlockView bridgeBlockView = ControlBridgeBlockView.inflate(inflater, parent, block);
      ControlBottomBrickView bottomBrickView = ControlBottomBrickView.inflate(inflater, parent, block);

      setBridgeBlockView(bridgeBlockView);
      setBottomBrickView(bottomBrickView);

      bridgeBlockView.setTopBrickView(this);
      bridgeBlockView.setParentBrickView(this);
      bottomBrickView.setTopBrickView(this);

      setNextBrickView(bottomBrickView);
      bottomBrickView.setPrevBrickView(this);
    }
  }

  @Override
  public void updateText(SyntaxGenerator generator) {
    // Only for a RepeatTimesBlock with a non-null generator, nextVariable(1) is called before any
    // text is generated for this brick or its companions.
    if (generator != null) {
      Block block = getBlock();
      if (block instanceof RepeatTimesBlock) {
        generator.nextVariable(1);
      }
    }

    // The same generator is then used in a fixed order: this brick first, then the middle brick,
    // then the bottom brick.
    super.updateText(generator);
    if (middleBrickView != null) {
      middleBrickView.updateText(generator);
    }
    if (bottomBrickView != null) {
      bottomBrickView.updateText(generator);
    }
  }

  /**
   * Chooses one of nine top-brick drawables by comparing the right edges that the previous,
   * contained and next bricks report for their depths. Through isNullBrick, this block's own
   * middle and bottom bricks count as no neighbour. Example: with a contained brick and a next
   * brick, prev edge 5, brick edge 3 and next edge 4 give brick < prev and next < prev, which
   * selects middle_normal.
   */
  @Override
  protected void updateBackground(BrickView prev, int prevDepth, BrickView brick, int depth, BrickView next, int nextDepth) {
    // When isNullView reports no contained brick, only the next brick and its edge compared with
    // prev decide the shape.
    if (isNullView(brick)) {
      if (isNullBrick(next)) {
        setBlockBackground(R.drawable.bg_block_control_top_normal_normal);
      } else {
        int nextBrickDepth = next.getRightEdge(nextDepth);
        int prevBrickDepth = prev.getRightEdge(prevDepth);
        if (nextBrickDepth < prevBrickDepth) {
          setBlockBackground(R.drawable.bg_block_control_top_top_normal);
        } else {
          setBlockBackground(R.drawable.bg_block_control_top_top_top);
        }
      }
    } else if (isNullBrick(next)) {
      // A contained brick with nothing after it picks bottom_normal when its edge is left of
      // prev's, and bottom_bottom otherwise.
      int brickDepth = brick.getRightEdge(depth);
      int prevBrickDepth = prev.getRightEdge(prevDepth);
      if (brickDepth < prevBrickDepth) {
        setBlockBackground(R.drawable.bg_block_control_top_bottom_normal);
      } else {
        setBlockBackground(R.drawable.bg_block_control_top_bottom_bottom);
      }
    } else {
      int prevBrickDepth = prev.getRightEdge(prevDepth);
      int brickDepth = brick.getRightEdge(depth);
      int nextBrickDepth = next.getRightEdge(nextDepth);
      if (brickDepth < prevBrickDepth) {
        if (nextBrickDepth < prevBrickDepth) {
          setBlockBackground(R.drawable.bg_block_control_top_middle_normal);
        } else {
          setBlockBackground(R.drawable.bg_block_control_top_middle_top);
        }
      } else {
        if (nextBrickDepth < prevBrickDepth) {
          setBlockBackground(R.drawable.bg_block_control_top_middle_bottom);
        } else {
          setBlockBackground(R.drawable.bg_block_control_top_middle_middle);
        }
      }
    }
    // Runs on every path, after whichever background was set.
    unpressBlock();
  }

  @Override
  protected boolean isNullBrick(BrickView brickView) {
    // If the following brick is this block's own middle or bottom brick, as with an empty body,
    // the top is shaped as if nothing followed.
    return (brickView == null) || (brickView == middleBrickView) || (brickView == bottomBrickView);
  }

  @Override
  public void onDrop(DragEvent e) {
    // A drop at insert position 1 is handled by the superclass. Any other position tries to place
    // the dragged bricks at the start of this block's slot.
    if (e.insertPosition != 1) {
      // Search the slot that we can drop
      View view = e.view;
      // Each check below returns before any model change, so a drop that fails one of them leaves
      // all blocks where they were.
      if (!(view instanceof BrickView)) {
        return;
      }

      Workspace workspace = getWorkspace();
      if (workspace == null) {
        return;
      }

      BlockContainer project = workspace.getComponent();
      if (project == null) {
        return;
      }

      Block parent = getBlock();
      if (parent == null) {
        return;
      }

      BrickView brickView = (BrickView) view;  // Dragged brick view
      Block dragged = brickView.getBlock();
      if (dragged == null) {
        return;
      }

      // Retrieve the control stack
      ControlStack slot = null;
      // A ControlStack is its own slot, and a ControlDoubleStack uses its stack at index 0. Any
      // other block type ends the drop.
      if (parent instanceof ControlStack) {
        slot = (ControlStack) parent;
      } else if (parent instanceof ControlDoubleStack) {
        ControlDoubleStack block = (ControlDoubleStack) parent;
        slot = block.getStack(0);
      }

      if (slot == null) {
        return;
      }

      // Retrieve the dragged block data
      Object data = dragged.getOwner();
      // If the dragged brick is placed below this brick
      if (view == getNextBrickView()) {
        // If the dropped view is the brick that already follows this one, only sound effect 1
        // plays. No block moves, and neither moveChain nor clearSignal runs.
        SoundEffects.play(1);
      } else {
        // If the data source is the block palette, just wrap it
        if (e.target instanceof BlockPalette) {
          // Generate a new block with the dragged brick view bound
          Block block = dragged.copy();
          // For a palette drop, a copy of the dragged block is inserted, not the block itself. The
          // view created for the copy replaces brickView, so moveChain below moves the new view.
          LayoutInflater inflater = workspace.getLayoutInflater();
          BlockView blockView = BlockViewFactory.createView(inflater, workspace, block);
          if (!(blockView instanceof BrickView)) {
            return;
          }

          // Exchange the references
          brickView = (BrickView) blockView;

          // Assign the new block into the slot
          slot.insertBlock(0, block);
          workspace.refreshBlocks();
        } else if (data instanceof BlockContainer) {
          // A block owned directly by the project is taken out of the project and becomes the
          // slot's first block.
          project.removeBlock(dragged);
          slot.insertBlock(0, dragged);
        } else if (data instanceof Stack) {
          Stack stack = (Stack) data;
          // If the dragged brick has a previous brick, or containsDisabled is true, only the
          // blocks collected from it move. Otherwise the whole stack is removed from the project
          // and its blocks go into the slot.
          if ((brickView.getPrevBrickView() != null) || brickView.containsDisabled()) {
            // Collect the brick views and remove the blocks
            ArrayList<Block> blocks = new ArrayList<>();
            // The collected blocks leave the old stack, then are inserted at index 0 from last to
            // first, which keeps their order. Example: [A, B, C] go in as C, B, A, leaving A, B, C
            // ahead of the slot's earlier blocks.
            brickView.collectBlocks(blocks);

            // Remove the blocks from the stack
            stack.removeAll(blocks);

            // Reverse-traverse the list and insert into the slot
            for (int i = blocks.size() - 1; i >= 0; --i) {
              Block block = blocks.get(i);
              slot.insertBlock(0, block);
            }

            // If the old stack has fewer than two blocks left
            int childCount = stack.getBlockCount();
            // An old stack left with one block is replaced in the project by that block, at the
            // stack's former index. A stack left with none is only removed. Example: stack at
            // index 3 with one block left: removed, and the block is inserted at 3.
            if (childCount < 2) {
              // Remove the old stack from the project
              int index = project.indexOf(stack);
              project.removeBlock(stack);
              // If we have a remaining child, add the single block to the project
              if (childCount > 0) {
                Block block = stack.getBlockAt(0);
                project.insertBlock(index, block);
              }
            }
          } else {
            // Otherwise, remove the stack, then add all its blocks to the slot
            project.removeBlock(stack);

            // Reverse-traverse the stack and add blocks to the slot
            for (int i = stack.getBlockCount() - 1; i >= 0; --i) {
              slot.insertBlock(0, stack.getBlockAt(i));
            }
          }
        } else if (data instanceof ControlStack) {
          // Blocks dragged out of another control's slot are removed from that slot and put at the
          // front of this slot, in their original order.
          ControlStack dragStack = (ControlStack) data;

          ArrayList<Block> blocks = new ArrayList<>();
          brickView.collectBlocks(blocks);
          dragStack.removeBlocks(blocks);

          for (int i = blocks.size() - 1; i >= 0; --i) {
            Block block = blocks.get(i);
            slot.insertBlock(0, block);
          }
        }

        // Every path that has not returned and is not the next-brick case ends here. This includes
        // a drop whose owner type matched none of the branches.
        moveChain(workspace, brickView, e.insertPosition);
        project.clearSignal();
      }
    } else {
      // Forward the drop event to the super class
      super.onDrop(e);
    }
  }

  /**
   * With a bottom brick, every brick from this one along the next links, up to but not including
   * the bottom brick, gets updateState, and then the bottom brick does. Because this brick's own
   * updateState also forwards to the middle and bottom bricks, those receive the state more than
   * once.
   */
  @Override
  protected void setState(int state) {
    // If the child blocks does not exist, just update this brick
    if (bottomBrickView == null) {
      super.setState(state);
    } else {
      // The loop also stops on a null next link. The bottom brick is still updated after the loop.
      for (BrickView child = this; (child != null) && (child != bottomBrickView); child = child.getNextBrickView()) {
        child.updateState(state);
      }
      // Update the last block
      bottomBrickView.updateState(state);
    }
  }

  /**
   * Applies the state to this brick, then to whichever companions exist.
   */
  @Override
  protected void updateState(int state) {
    super.updateState(state);
    if (middleBrickView != null) {
      middleBrickView.updateState(state);
    }
    if (bottomBrickView != null) {
      bottomBrickView.updateState(state);
    }
  }

  public ControlBottomBrickView getBottomBrickView() {
    return bottomBrickView;
  }

  /**
   * A control line spans from this top brick to its bottom brick. getTailOfLine returns null
   * before bindBlock.
   */
  @Override
  public BrickView getHeaderOfLine() {
    return this;
  }

  public ControlMiddleBrickView getMiddleBrickView() {
    return middleBrickView;
  }

  @Override
  public BrickView getTailOfLine() {
    return bottomBrickView;
  }

  /**
   * State 2 gives one level deeper than this brick's depth. Example: depth 1 gives 2 for state 2,
   * and 1 for any other state.
   */
  @Override
  protected int getDepthFor(int state) {
    return (state == 2) ? (getDepth() + 1) : getDepth();
  }

  @Override
  protected void measureContents() {
    super.measureContents();

    if (middleBrickView != null) {
      middleBrickView.measureContents();
    }
    if (bottomBrickView != null) {
      bottomBrickView.measureContents();
    }
  }

  /**
   * Each companion is measured with the same width and height specs as this brick, after it.
   */
  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, heightSpec);

    if (middleBrickView != null) {
      middleBrickView.measure(widthSpec, heightSpec);
    }
    if (bottomBrickView != null) {
      bottomBrickView.measure(widthSpec, heightSpec);
    }
  }

  /**
   * Only stores the reference. The prev/next links are set separately in bindBlock.
   */
  protected void setBottomBrickView(ControlBottomBrickView bottomBrickView) {
    this.bottomBrickView = bottomBrickView;
  }

  protected void setMiddleBrickView(ControlMiddleBrickView middleBrickView) {
    this.middleBrickView = middleBrickView;
  }

  /**
   * The running flag is applied to this brick and then copied to the existing companions.
   */
  @Override
  protected void setRunning(boolean running) {
    super.setRunning(running);

    if (middleBrickView != null) {
      middleBrickView.setRunning(running);
    }
    if (bottomBrickView != null) {
      bottomBrickView.setRunning(running);
    }
  }

  /**
   * Contents are refreshed for this brick first, then for the middle and bottom bricks if they
   * exist.
   */
  @Override
  protected void updateContents() {
    super.updateContents();
    if (middleBrickView != null) {
      middleBrickView.updateContents();
    }
    if (bottomBrickView != null) {
      bottomBrickView.updateContents();
    }
  }
}
