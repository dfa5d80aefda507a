/*
 * Brick that refuses drops on its top side, places data block views at Workspace.hatTopOffset, and
 * picks its background from whether a brick follows it and how that brick's right edge compares
 * with the previous one's.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.block.HatBlock;

import school.hamster.android.stack.R;

public class HatBrickView extends BrickView {
  public HatBrickView(Context context) {
    super(context);
  }

  public HatBrickView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HatBrickView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public HatBrickView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  /**
   * Inflates without attaching to parent, then builds contents from the block.
   */
  public static HatBrickView create(LayoutInflater inflater, ViewGroup parent, HatBlock block) {
    HatBrickView view = (HatBrickView) inflater.inflate(R.layout.block_hat, parent, false);
    view.inflateBlock(inflater, block);
    return view;
  }

  @Override
  protected boolean blocksTopDrop() {
    return true;
  }

  @Override
  protected void updateBackground(BrickView prev, int prevDepth, BrickView brick, int depth, BrickView next, int nextDepth) {
    // With no next brick, the plain background is used. Example: next edge 2 and prev edge 4 give
    // top_normal, while a next edge of 4 or more gives top_top.
    if (next == null) {
      setBlockBackground(R.drawable.bg_block_hat_normal_normal);
    } else {
      int nextBrickDepth = next.getRightEdge(nextDepth);
      int prevBrickDepth = prev.getRightEdge(prevDepth);
      if (nextBrickDepth < prevBrickDepth) {
        setBlockBackground(R.drawable.bg_block_hat_top_normal);
      } else {
        setBlockBackground(R.drawable.bg_block_hat_top_top);
      }
    }
    // The state filter is applied again after every background change.
    unpressBlock();
  }

  @Override
  protected int getTopOffsetForDataBlockView() {
    return Workspace.hatTopOffset;
  }
}
