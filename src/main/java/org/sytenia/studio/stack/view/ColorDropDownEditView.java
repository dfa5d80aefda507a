/*
 * Shows a dropdown choice with a colored swatch and matching text and background styles. A tap
 * opens the editor, createDialog supplies a ColorDropdownView and bindDialog fills it with the
 * choice value. onItemSelected applies the selection and, only when it changes, restyles the view,
 * updates the text, resets editing and updates the block. The color is read from the selected
 * option's minimum.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.value.DynamicChoiceValue;

import school.hamster.android.stack.R;

public final class ColorDropDownEditView extends EditorBlockView {
  private View colorView;
  private View backgroundView;

  public ColorDropDownEditView(Context context) {
    super(context);
  }

  public ColorDropDownEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ColorDropDownEditView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ColorDropDownEditView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public static ColorDropDownEditView create(
      LayoutInflater inflater, SlotView view, BaseBlock block) {
    ColorDropDownEditView result =
        (ColorDropDownEditView) inflater.inflate(R.layout.block_color_dropdown, view, false);
    result.bind(view, block);
    return result;
  }

  /**
   * A null option leaves the style unchanged. A zero color hides the swatch and uses the plain
   * dropdown text and background. Any other color shows an opaque swatch; a cyclic option gets
   * white text and the white-arrow background, and others get the default text and the color
   * dropdown background. For example, a non-cyclic option with min 0xFF0000 shows a red swatch
   * with default text.
   */
  private void updateColorStyle(RangeOption option) {
    if (option != null) {
      int rgb = option.getMin();
      if (rgb == 0) {
        colorView.setVisibility(View.INVISIBLE);
        setTextColorStateList(R.color.selector_text_block_edit_button);
        backgroundView.setBackgroundResource(R.drawable.bg_block_dropdown_edit_button);
      } else {
        colorView.setVisibility(View.VISIBLE);
        Drawable background = colorView.getBackground();
        background.setColorFilter(BlockColors.getFilterForColor(0xFF000000 | rgb));
        if (option.isCyclic()) {
          setTextColor(Color.WHITE);
          backgroundView.setBackgroundResource(R.drawable.bg_block_color_dropdown_edit_button_white_arrow);
        } else {
          setTextColorStateList(R.color.selector_text_block_edit_button);
          backgroundView.setBackgroundResource(R.drawable.bg_block_color_dropdown_edit_button);
        }
      }
    }
  }

  @Override
  protected void bind(SlotView view, BaseBlock block) {
    super.bind(view, block);
    DynamicChoiceValue edit = getEdit();
    updateColorStyle(edit.getSelected());
    setText(edit.getText());
  }

  @Override
  protected void bindDialog(MenuDropdownPopup dialog) {
    ((ColorDropdownView) dialog).setItems(getEdit());
  }

  protected ColorDropdownView newDialog(int id) {
    return new ColorDropdownView(getContext(), id);
  }

  @Override
  public void onItemSelected(int selected) {
    DynamicChoiceValue edit = getEdit();
    // If select reports no change, the style, text and block are left as they are.
    if (edit.select(selected)) {
      updateColorStyle(edit.getSelected());
      setText(edit.getText());
      resetEditing();
      updateBlock();
    }
  }

  @Override
  protected MenuDropdownPopup createDialog(int id) {
    return newDialog(id);
  }

  @Override
  protected DynamicChoiceValue getEdit() {
    return (DynamicChoiceValue) super.getEdit();
  }

  @Override
  protected void onTap() {
    // A tap opens the editor for this view.
    openEditor(this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    colorView = findViewById(R.id.color);
    backgroundView = findViewById(R.id.background);
  }
}
