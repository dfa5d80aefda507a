/*
 * A boolean data block view for function parameters that keeps the container's function list in
 * step with the workspace. buildViews adds the parameter's value holder as a label with a small
 * right margin. Adding or inserting the view into a workspace registers the block with the
 * component's functions, and removing it unregisters the block. Both steps are skipped when the
 * block is not a ParameterBlock or the workspace has no component.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.function.ParameterBlock;

import school.hamster.android.stack.R;

public class BooleanParameterBlockView extends BooleanDataBlockView {
  public BooleanParameterBlockView(Context context) {
    super(context);
  }

  public BooleanParameterBlockView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BooleanParameterBlockView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public BooleanParameterBlockView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public static BooleanParameterBlockView create(
      LayoutInflater inflater, ViewGroup root, ParameterBlock block) {
    BooleanParameterBlockView result =
        (BooleanParameterBlockView) inflater.inflate(
            R.layout.block_boolean_parameter, root, false);
    result.initBlockLayout(inflater, block);
    return result;
  }

  /**
   * Registers the parameter only when both the block type and a component are present; otherwise
   * it returns without effect.
   */
  private void syncParameter(Workspace workspace) {
    DataBlock block = getBlock();
    if (!(block instanceof ParameterBlock)) return;
    BlockContainer component = workspace.getComponent();
    if (component == null) return;
    component.getFunctions().addParameterBlock((ParameterBlock) block);
  }

  @Override
  protected void buildViews(LayoutInflater inflater, LinearLayout layout, Block block) {
    setupView(block);

    // buildViews assumes a ParameterBlock; any other block type makes this cast throw
    // ClassCastException.
    ParameterBlock parameterBlock = (ParameterBlock) block;
    getLabels().add(parameterBlock.getValueHolder());

    // The right margin is 2 scaled through ScreenScaler; the cast assumes the label's layout
    // params are margin params.
    View label = addLabel(inflater, layout, true);
    ViewGroup.LayoutParams params = label.getLayoutParams();
    ((ViewGroup.MarginLayoutParams) params).rightMargin = ScreenScaler.scalePixels(2.0F);

    updateContents();
  }

  @Override
  protected void addToWorkspace(Workspace workspace) {
    super.addToWorkspace(workspace);
    syncParameter(workspace);
  }

  @Override
  protected int insertIntoWorkspace(Workspace workspace, int index) {
    // The superclass places the view before the parameter is registered, and its returned index is
    // passed through unchanged.
    int result = super.insertIntoWorkspace(workspace, index);
    syncParameter(workspace);
    return result;
  }

  @Override
  protected void removeFromWorkspaceView(Workspace workspace) {
    // The superclass removes the view first, then the parameter is unregistered under the same
    // checks as syncParameter.
    super.removeFromWorkspaceView(workspace);
    DataBlock block = getBlock();
    if (!(block instanceof ParameterBlock)) return;
    BlockContainer component = workspace.getComponent();
    if (component == null) return;
    component.getFunctions().removeParameterBlock((ParameterBlock) block);
  }
}
