/*
 * A data block view with boolean-styled backgrounds and edge padding. create inflates the layout
 * and builds the children, and the padding is recomputed afterwards. setEditable switches between
 * two backgrounds. updatePadding finds the first and last visible children and looks through slot
 * views to their visible edit view, or else their data block view. A side gets the boolean edge
 * padding when that view is a boolean button editor or boolean data block, and the normal edge
 * padding otherwise.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.sytenia.studio.stack.block.BooleanDataBlock;
import org.sytenia.studio.stack.block.DataBlock;

import school.hamster.android.stack.R;

public class BooleanDataBlockView extends DataBlockView {
  public BooleanDataBlockView(Context context) {
    super(context);
  }

  public BooleanDataBlockView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BooleanDataBlockView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public BooleanDataBlockView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public static BooleanDataBlockView create(
      LayoutInflater inflater, ViewGroup root, BooleanDataBlock block) {
    BooleanDataBlockView result =
        (BooleanDataBlockView) inflater.inflate(R.layout.block_boolean_data, root, false);
    result.initBlockLayout(inflater, block);
    return result;
  }

  @Override
  protected void initBlockLayout(LayoutInflater inflater, DataBlock block) {
    super.initBlockLayout(inflater, block);
    // Padding is computed after the superclass builds the children because it depends on which
    // children are visible.
    updatePadding();
  }

  @Override
  protected void setEditable(boolean editable) {
    if (editable) {
      setBlockBackground(R.drawable.bg_block_boolean_data);
    } else {
      setBlockBackground(R.drawable.bg_block_boolean_inside);
    }
    refreshBackground();
  }

  @Override
  protected void updatePadding() {
    LinearLayout view = getBlockLayout();
    // Before a block layout exists there is nothing to pad.
    if (view == null) return;
    int count = view.getChildCount();
    View first = null;
    for (int i = 0; i < count; i++) {
      View child = view.getChildAt(i);
      if (child.getVisibility() == View.VISIBLE) {
        first = child;
        break;
      }
    }
    View last = null;
    // Scans from the end; with a single visible child, first and last are the same view.
    for (int i = count - 1; i >= 0; i--) {
      View child = view.getChildAt(i);
      if (child.getVisibility() == View.VISIBLE) {
        last = child;
        break;
      }
    }
    if ((first != null) && (first instanceof SlotView)) {
      SlotView container = (SlotView) first;
      first = container.getEditView();
      // If the slot has no edit view or it is hidden, the slot's data block view is used instead;
      // if that is null too, the side gets the normal padding.
      if ((first == null) || first.getVisibility() != VISIBLE) {
        first = container.getDataBlockView();
      }
    }
    if ((last != null) && (last instanceof SlotView)) {
      SlotView container = (SlotView) last;
      last = container.getEditView();
      if ((last == null) || last.getVisibility() != VISIBLE) {
        last = container.getDataBlockView();
      }
    }
    // Only the left and right padding change; top and bottom keep their current values.
    int top = view.getPaddingTop();
    int bottom = view.getPaddingBottom();
    // For example, if the first visible slot holds a visible BooleanButtonEditView and the last
    // child is a plain label, the left uses booleanEdgePadding and the right uses edgePadding.
    int left = ((first instanceof BooleanButtonEditView) || (first instanceof BooleanDataBlockView))
            ? Workspace.booleanEdgePadding : Workspace.edgePadding;
    int right = ((last instanceof BooleanButtonEditView) || (last instanceof BooleanDataBlockView))
            ? Workspace.booleanEdgePadding : Workspace.edgePadding;
    view.setPadding(left, top, right, bottom);
  }
}
