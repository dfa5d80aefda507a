package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.block.HatBlock;

import school.hamster.android.stack.R;

/**
 * Brick that always starts a stack.
 */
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

  public static HatBrickView create(LayoutInflater inflater, ViewGroup parent, HatBlock block) {
    HatBrickView view = (HatBrickView) inflater.inflate(R.layout.block_hat, parent, false);
    view.inflateBlock(inflater, block);
    return view;
  }

  @Override
  protected boolean blocksTopDrop() {
    // Nothing can be dropped above a hat brick.
    return true;
  }

  @Override
  protected void updateBackground(BrickView prev, int prevDepth, BrickView brick, int depth, BrickView next, int nextDepth) {
    // Without a next brick the plain background is used. Otherwise the next and previous depths
    // choose between the two "top" variants.
    if (next == null) {
      setBrickBackground(R.drawable.bg_block_hat_normal_normal);
    } else {
      int nextBrickDepth = next.updateLabels(nextDepth);
      int prevBrickDepth = prev.updateLabels(prevDepth);
      if (nextBrickDepth < prevBrickDepth) {
        setBrickBackground(R.drawable.bg_block_hat_top_normal);
      } else {
        setBrickBackground(R.drawable.bg_block_hat_top_top);
      }
    }
    // Padding is refreshed after every background change.
    refreshPadding();
  }

  @Override
  protected int getTopOffsetForDataBlockView() {
    return Workspace.hatTopOffset;
  }
}
