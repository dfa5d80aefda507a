/*
 * Shows a button block's label and forwards clicks to the block. bind stores the block, sets the
 * label from the block's button id as a string resource and registers this view as its own click
 * listener. onClick drops clicks while the stack is running unless the block is a toggle.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.sytenia.android.widget.ScalableRelativeLayout;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class ButtonView extends ScalableRelativeLayout implements View.OnClickListener {
  private ButtonBlock buttonBlock;

  public ButtonView(Context context) {
    super(context);
  }

  public ButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ButtonView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ButtonView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public static ButtonView create(
      LayoutInflater inflater, ViewGroup root, ButtonBlock block) {
    ButtonView result = (ButtonView) inflater.inflate(R.layout.block_button, root, false);
    result.bind(inflater, block);
    return result;
  }

  private void bind(LayoutInflater inflater, ButtonBlock block) {
    buttonBlock = block;

    TextView view = (TextView) findViewById(R.id.label);
    try {
      // The button id is used as a string resource id; if no such string exists, the label keeps
      // its inflated text.
      view.setText(block.getButtonId());
    } catch (Resources.NotFoundException error) {
      // a missing string resource leaves the label unchanged
    }

    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    ButtonBlock block = buttonBlock;
    // Stays null until bind runs, so clicks before binding are ignored.
    if (block != null) {
      // For example, while the stack runs a non-toggle block ignores the click and a toggle block
      // still receives it; when the stack is stopped every click goes through.
      if (!StackController.getRunning() || block.isToggle()) {
        block.onClick();
      }
    }
  }
}
