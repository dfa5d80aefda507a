/*
 * Shows a color slot value as a swatch and edits it through a color picker dialog. onFinishInflate
 * finds the swatch view and bind draws the stored color. createDialog registers this view as
 * action and confirm listener. accept stores the picked index and, only when the value reports a
 * change, redraws the swatch, resets editing and updates the block.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.ColorPickerDialog;
import org.sytenia.studio.stack.dialog.ResultCallback;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.value.ColorValue;

import school.hamster.android.stack.R;

public final class ColorButtonEditView extends DialogBlockView implements ResultCallback {
  private View colorView;

  public ColorButtonEditView(Context context) {
    super(context);
  }

  public ColorButtonEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ColorButtonEditView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ColorButtonEditView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public static final ColorButtonEditView create(
      LayoutInflater inflater, SlotView view, BaseBlock block) {
    ColorButtonEditView result =
        (ColorButtonEditView) inflater.inflate(R.layout.block_color_button, view, false);
    result.bind(view, block);
    return result;
  }

  /**
   * Color 0 hides the swatch while keeping its space. Any other value is drawn fully opaque: for
   * example, 0x00FF00 becomes 0xFF00FF00 before the filter is built.
   */
  private void updateColor(int color) {
    if (color == 0) {
      colorView.setVisibility(View.INVISIBLE);
    } else {
      colorView.setVisibility(View.VISIBLE);
      Drawable background = colorView.getBackground();
      background.setColorFilter(BlockColors.getFilterForColor(0xFF000000 | color));
    }
  }

  @Override
  protected BaseDialog createDialog() {
    int title = getDialogTitle();
    ColorPickerDialog dialog = ColorPickerDialog.newInstance(
        getContext(), 8, title);
    dialog.setActionListener(this);
    dialog.setConfirmListener(this);
    return dialog;
  }

  @Override
  public void accept(int id, int colorIndex, Object params) {
    ColorValue edit = getEdit();
    // The picker returns an index that setRgb stores; the swatch is redrawn from getRgb, not from
    // the index itself.
    if (edit.setRgb(colorIndex)) {
      updateColor(edit.getRgb());
      resetEditing();
      updateBlock();
    }
  }

  @Override
  protected void bind(SlotView view, BaseBlock block) {
    super.bind(view, block);
    // colorView is set in onFinishInflate, which runs during inflation, before create calls bind.
    updateColor(getEdit().getRgb());
  }

  @Override
  protected ColorValue getEdit() {
    return (ColorValue) super.getEdit();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    colorView = findViewById(R.id.color);
  }
}
