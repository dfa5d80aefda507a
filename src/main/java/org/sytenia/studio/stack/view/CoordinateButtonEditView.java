/*
 * Slot editor that picks a position through a button-select dialog and shows the PositionValue's
 * text. bind shows the current text, createDialog makes this view the dialog's value listener and
 * confirm listener, and onValueChanged stores the picked row and column.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dashboard.ButtonSelectDialog;
import org.sytenia.studio.stack.dashboard.ValueChangeListener;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.value.PositionValue;

import school.hamster.android.stack.R;

public class CoordinateButtonEditView extends DialogBlockView implements ValueChangeListener {
  public CoordinateButtonEditView(Context context) {
    super(context);
  }

  public CoordinateButtonEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CoordinateButtonEditView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CoordinateButtonEditView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  /**
   * Inflates without attaching to parent. bind then receives parent as the owning slot.
   */
  public static CoordinateButtonEditView inflate(LayoutInflater inflater, SlotView parent, BaseBlock block) {
    // Inflate a new view with common settings
    CoordinateButtonEditView view = (CoordinateButtonEditView) inflater.inflate(R.layout.block_coordinate_button, parent, false);
    // Apply the block reference
    view.bind(parent, block);
    return view;
  }

  @Override
  protected BaseDialog createDialog() {
    // This view receives both value changes and the confirmation from the dialog.
    ButtonSelectDialog dialog = ButtonSelectDialog.create(getContext(), 9);
    dialog.setListener(this);
    dialog.setConfirmListener(this);
    return dialog;
  }

  @Override
  public void onValueChanged(int row, int column) {
    PositionValue value = getEdit();
    // The text, editing reset and block update run only when setPosition returns true. A false
    // result leaves the text and the block as they were.
    if (value.setPosition(row, column)) {
      setText(value.getText());

      resetEditing();
      updateBlock();
    }
  }

  @Override
  protected void bind(SlotView parent, BaseBlock block) {
    super.bind(parent, block);

    PositionValue value = getEdit();
    setText(value.getText());
  }

  /**
   * Narrows the superclass edit value by a cast, which throws ClassCastException if the bound edit
   * is not a PositionValue.
   */
  @Override
  protected PositionValue getEdit() {
    return (PositionValue) super.getEdit();
  }
}
