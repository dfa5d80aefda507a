/*
 * ImageView for block icons, inflated from the block_icon layout with a drawable that create sets.
 * bindBlock is an empty hook here, and subclasses override it to set the image from a block.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.sytenia.studio.stack.block.Block;

import school.hamster.android.stack.R;

public class IconView extends ImageView {
  public IconView(Context context) {
    super(context);
  }

  public IconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public IconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Not attached to parent. The resource is applied right after inflation.
   */
  public static IconView create(LayoutInflater inflater, ViewGroup parent, int resource) {
    IconView view = (IconView) inflater.inflate(R.layout.block_icon, parent, false);
    view.setImageResource(resource);
    return view;
  }

  /**
   * A plain icon keeps the image given to create, whatever block is passed.
   */
  public void bindBlock(Block block) {
  }
}
