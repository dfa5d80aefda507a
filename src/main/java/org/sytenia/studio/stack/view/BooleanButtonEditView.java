/*
 * Shows a boolean slot value as text and edits it through a selection dialog. bind sets the
 * initial text from the value. createDialog registers this view as both result and confirm
 * listener. onResult stores the choice and, only when the value reports a change, refreshes the
 * text, resets editing and updates the block.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.BooleanSelectionDialog;
import org.sytenia.studio.stack.dialog.ResultListener;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class BooleanButtonEditView extends DialogBlockView implements ResultListener {
  public BooleanButtonEditView(Context context) {
    super(context);
  }

  public BooleanButtonEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BooleanButtonEditView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public BooleanButtonEditView(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
    super(context, attrs, defStyle, defStyleAttr);
  }

  public static BooleanButtonEditView create(
      LayoutInflater inflater, SlotView view, BaseBlock block) {
    BooleanButtonEditView result =
        (BooleanButtonEditView) inflater.inflate(R.layout.block_boolean_button, view, false);
    result.bind(view, block);
    return result;
  }

  @Override
  protected BaseDialog createDialog() {
    int title = getDialogTitle();
    BooleanSelectionDialog dialog =
        BooleanSelectionDialog.create(getContext(), 1, title);
    dialog.setResultListener(this);
    dialog.setConfirmListener(this);
    return dialog;
  }

  @Override
  public void onResult(int id, int selected, Object params) {
    BooleanValue edit = getEdit();
    // Index 1 means true and any other index means false; for example, selected 0 stores false. If
    // setValue reports no change, the text and block are left untouched.
    if (edit.setValue(selected == 1)) {
      CharSequence text = edit.getText();
      setText(text);
      resetEditing();
      updateBlock();
    }
  }

  @Override
  protected void bind(SlotView view, BaseBlock block) {
    super.bind(view, block);
    CharSequence text = getEdit().getText();
    setText(text);
  }

  @Override
  protected BooleanValue getEdit() {
    return (BooleanValue) super.getEdit();
  }
}
