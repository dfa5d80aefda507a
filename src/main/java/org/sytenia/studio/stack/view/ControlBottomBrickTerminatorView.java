/*
 * The closing bottom piece of a control brick, marked as a terminator, that never accepts a drop.
 * updateBackground picks one of its background drawables by comparing the right edges of the top,
 * middle and bottom neighbours, then clears the pressed look.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;

import org.sytenia.studio.stack.dnd.DragEvent;

import school.hamster.android.stack.R;

public final class ControlBottomBrickTerminatorView extends ControlBottomBrickView {
  public ControlBottomBrickTerminatorView(Context context) {
    super(context);
  }

  public ControlBottomBrickTerminatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ControlBottomBrickTerminatorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ControlBottomBrickTerminatorView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  protected boolean isTerminator() {
    return true;
  }

  @Override
  protected void updateBackground(
      BrickView top, int topIndex, BrickView middle, int middleIndex, BrickView bottom, int bottomIndex) {
    // When isNullView reports no middle view, only the bottom is compared with the top. When the
    // bottom is not a null brick, a smaller bottom edge gives top_normal and an equal or larger
    // one gives top_top.
    if (isNullView(middle)) {
      if (isNullBrick(bottom)) {
        setBlockBackground(R.drawable.bg_block_control_bottom_terminator_normal_normal);
      } else {
        // The values come from getRightEdge even though the names speak of label counts.
        int bottomLabelCount = bottom.getRightEdge(bottomIndex);
        int topLabelCount = top.getRightEdge(topIndex);
        if (bottomLabelCount < topLabelCount) {
          setBlockBackground(R.drawable.bg_block_control_bottom_terminator_top_normal);
        } else {
          setBlockBackground(R.drawable.bg_block_control_bottom_terminator_top_top);
        }
      }
    } else {
      // A middle terminator selects the plain drawables and any other middle selects the link
      // variants, in every branch below.
      boolean middleIsTerminator = middle.isTerminator();
      if (isNullBrick(bottom)) {
        int middleLabelCount = middle.getRightEdge(middleIndex);
        int topLabelCount = top.getRightEdge(topIndex);
        if (middleLabelCount < topLabelCount) {
          setBlockBackground(middleIsTerminator
              ? R.drawable.bg_block_control_bottom_terminator_bottom_normal
              : R.drawable.bg_block_control_bottom_terminator_link_bottom_normal);
        } else {
          setBlockBackground(middleIsTerminator
              ? R.drawable.bg_block_control_bottom_terminator_bottom_bottom
              : R.drawable.bg_block_control_bottom_terminator_link_bottom_bottom);
        }
      } else {
        int topLabelCount = top.getRightEdge(topIndex);
        int middleLabelCount = middle.getRightEdge(middleIndex);
        int bottomLabelCount = bottom.getRightEdge(bottomIndex);
        // With all three present, two comparisons pick one of four drawables; for example, top 3,
        // middle 2 and bottom 4 give middle_top, or link_middle_top when the middle is not a
        // terminator.
        if (middleLabelCount < topLabelCount) {
          if (bottomLabelCount < topLabelCount) {
            setBlockBackground(middleIsTerminator
                ? R.drawable.bg_block_control_bottom_terminator_middle_normal
                : R.drawable.bg_block_control_bottom_terminator_link_middle_normal);
          } else {
            setBlockBackground(middleIsTerminator
                ? R.drawable.bg_block_control_bottom_terminator_middle_top
                : R.drawable.bg_block_control_bottom_terminator_link_middle_top);
          }
        } else {
          if (bottomLabelCount < topLabelCount) {
            setBlockBackground(middleIsTerminator
                ? R.drawable.bg_block_control_bottom_terminator_middle_bottom
                : R.drawable.bg_block_control_bottom_terminator_link_middle_bottom);
          } else {
            setBlockBackground(middleIsTerminator
                ? R.drawable.bg_block_control_bottom_terminator_middle_middle
                : R.drawable.bg_block_control_bottom_terminator_link_middle_middle);
          }
        }
      }
    }
    // Runs after every branch, so any new background is shown unpressed.
    unpressBlock();
  }

  @Override
  public boolean acceptDrop(DragEvent event) {
    // Every drag event is rejected, whatever its contents.
    return false;
  }
}
