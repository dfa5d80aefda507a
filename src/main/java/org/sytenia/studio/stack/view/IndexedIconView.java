/*
 * Icon view whose image comes from a HardwareBlock. bindBlock sets the image from the block's
 * hardware count, and any other block type leaves the image unchanged.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.hardware.HardwareBlock;

import school.hamster.android.stack.R;

public final class IndexedIconView extends IconView {
  public IndexedIconView(Context context) {
    super(context);
  }

  public IndexedIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IndexedIconView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public IndexedIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Unlike IconView.create, no image is set here. The layout's image stays until bindBlock changes
   * it.
   */
  public static IndexedIconView create(LayoutInflater inflater, ViewGroup parent) {
    return (IndexedIconView) inflater.inflate(R.layout.block_indexed_icon, parent, false);
  }

  @Override
  public void bindBlock(Block block) {
    // getHardwareCount is passed straight to setImageResource, so its value is used as a drawable
    // resource id.
    if (block instanceof HardwareBlock) {
      HardwareBlock controlBlock = (HardwareBlock) block;
      setImageResource(controlBlock.getHardwareCount());
    }
  }
}
