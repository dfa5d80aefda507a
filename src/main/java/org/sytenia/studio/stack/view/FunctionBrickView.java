/*
 * Brick for a FunctionBlock that builds its row of labels and parameter slots from the block's
 * children. It keeps the container's function list in step with the workspace: the block is added
 * on add or insert and removed on removal, and palette category 10 is refreshed each time. It also
 * relays drags: startDrag stores a delegate, onFirstMove and onDrop forward to it, and onDrop
 * clears it, so each delegate serves one drag.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.function.FunctionBlock;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.BaseBlock2;
import org.sytenia.studio.stack.blocks.TextSlots;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.dnd.DropTarget;

import school.hamster.android.stack.R;

public class FunctionBrickView extends HatBrickView implements DropTarget {
  /**
   * Delegate for the drag begun by startDrag. It is null when no drag is active, and then both
   * callbacks do nothing.
   */
  private DropTarget dropTarget;

  public FunctionBrickView(Context context) {
    super(context);
  }

  public FunctionBrickView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FunctionBrickView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public FunctionBrickView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public static FunctionBrickView create(LayoutInflater inflater, ViewGroup parent, FunctionBlock block) {
    FunctionBrickView view = (FunctionBrickView) inflater.inflate(R.layout.block_function, parent, false);
    view.inflateBlock(inflater, block);
    return view;
  }

  /**
   * Does nothing when the workspace has no component. The cast assumes the bound block is a
   * FunctionBlock.
   */
  private void registerCallFunction(Workspace workspace) {
    BlockContainer container = workspace.getComponent();
    if (container != null) {
      FunctionBlock block = (FunctionBlock) getBlock();
      container.getFunctions().addFunction(block);

      // Callback to the block palette
      workspace.getPalette().refreshCategory(10);
    }
  }

  @Override
  protected void buildViews(LayoutInflater inflater, LinearLayout parent, Block block) {
    // setupView runs before any label or slot is added.
    setupView(block);

    // Create the view components
    FunctionBlock functionBlock = (FunctionBlock) block;
    // Each TextSlots child is also recorded in this list from getLabels, alongside its label view.
    ArrayList<TextSlots> labels = getLabels();

    // Create and add all the labels and slots
    BaseBlock child;
    View view = null;
    ArrayList<BaseBlock2> children = functionBlock.getChildren();
    boolean first = true;
    FunctionSlotView slotView;
    for (BaseBlock2 part : children) {
      if (part instanceof TextSlots) {
        labels.add((TextSlots) part);
        // first is true only for the first child, whether that child is a label or a slot. Only
        // addLabel receives it.
        view = addLabel(inflater, parent, first);
      } else if (part instanceof BaseBlock) {
        child = (BaseBlock) part;
        slotView = FunctionSlotView.create(inflater, parent, this, child);
        view = addSlot(parent, slotView);
      }
      first = false;  // disable the first flag
    }

    // Append a right margin if the last view is a label view
    if (view instanceof LabelView) {
      // view holds the last view created, so only a trailing label gets the 2.0 scaled right
      // margin. A trailing slot, or no children at all, leaves margins unchanged.
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      params.rightMargin = ScreenScaler.scalePixels(2.0F);
    }

    // Contents are refreshed once, after every child view exists.
    updateContents();
  }

  @Override
  public void onFirstMove(DragEvent e) {
    if (dropTarget != null) {
      dropTarget.onFirstMove(e);
    }
  }

  @Override
  public void onDrop(DragEvent e, boolean moved) {
    if (dropTarget != null) {
      dropTarget.onDrop(e, moved);
    }

    // Cleared after forwarding, so a later drop without a new startDrag forwards nothing.
    dropTarget = null;
  }

  public void startDrag(DropTarget dropTarget, View view) {
    // A drag starts only in touch mode, with a non-null delegate and view and an attached
    // workspace. Otherwise no drag begins, and the stored delegate is left as it was.
    if ((dropTarget != null) && (view != null) && view.isInTouchMode()) {
      Workspace workspace = getWorkspace();
      if (workspace != null) {
        this.dropTarget = dropTarget;
        workspace.getDragController().startDragAtView(this, view, false);
      }
    }
  }

  /**
   * Registration follows the superclass add, so the function list and palette change only after
   * the view is in the workspace.
   */
  @Override
  protected void addToWorkspace(Workspace workspace) {
    super.addToWorkspace(workspace);
    registerCallFunction(workspace);
  }

  /**
   * Registers the function after the superclass insert, and passes the superclass result through
   * unchanged.
   */
  @Override
  protected int insertIntoWorkspace(Workspace workspace, int posY) {
    int result = super.insertIntoWorkspace(workspace, posY);
    registerCallFunction(workspace);
    return result;
  }

  /**
   * The function is removed from the container's list and the palette is refreshed, after the
   * superclass removal. This is skipped when the workspace has no component.
   */
  @Override
  protected void removeFromWorkspaceView(Workspace workspace) {
    super.removeFromWorkspaceView(workspace);

    BlockContainer container = workspace.getComponent();
    if (container != null) {
      FunctionBlock block = (FunctionBlock) getBlock();
      container.getFunctions().removeFunction(block);

      // Callback to the block palette
      workspace.getPalette().refreshCategory(10);
    }
  }
}
