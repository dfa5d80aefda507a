/*
 * Slot editor that shows a ChoiceVariable's selected option as an icon and changes it through an
 * icon selection dialog. onFinishInflate finds the icon view, bind shows the current selection,
 * createDialog lists the variable's options, and accept applies the chosen position.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.dialog.IconSelectionDialog;
import org.sytenia.studio.stack.dialog.ResultCallback;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.value.ChoiceVariable;

import school.hamster.android.stack.R;

public final class IconButtonEditView extends DialogBlockView implements ResultCallback {
  /**
   * Looked up in onFinishInflate, and setIcon relies on it. The layout must provide R.id.icon.
   */
  private ImageView icon;

  public IconButtonEditView(Context context) {
    super(context);
  }

  public IconButtonEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IconButtonEditView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public IconButtonEditView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  /**
   * Inflates without attaching to parent. bind then takes parent as the owning slot and shows the
   * current icon.
   */
  public static IconButtonEditView inflate(LayoutInflater inflater, SlotView parent, BaseBlock block) {
    // Inflate a new view with common settings
    IconButtonEditView view = (IconButtonEditView) inflater.inflate(R.layout.block_icon_button, parent, false);
    // Apply the block reference
    view.bind(parent, block);
    return view;
  }

  /**
   * A resource id of 0 hides the icon with GONE, so it takes no layout space. Any other id shows
   * that drawable.
   */
  private void setIcon(int res) {
    if (res == 0) {
      icon.setVisibility(GONE);
    } else {
      icon.setImageResource(res);
      icon.setVisibility(VISIBLE);
    }
  }

  @Override
  protected BaseDialog createDialog() {
    // Create a new icon selection dialog with the specific style
    ChoiceVariable edit = getEdit();
    // The dialog is built from the current edit value's options, and this view handles both its
    // action and confirm callbacks.
    IconSelectionDialog dialog = IconSelectionDialog.create(getContext(), 6, getDialogTitle(), edit.getOptions());
    dialog.setActionListener(this);
    dialog.setConfirmListener(this);
    return dialog;
  }

  @Override
  public void accept(int dialogId, int position, Object data) {
    ChoiceVariable edit = getEdit();
    // The icon changes and editing resets only when selectIndex returns true. getSelectedValue is
    // used as a drawable resource id. updateBlock is not called here.
    if (edit.selectIndex(position)) {
      // Update the image
      setIcon(edit.getSelectedValue());

      resetEditing();
    }
  }

  @Override
  protected void bind(SlotView parent, BaseBlock block) {
    // The superclass bind runs first, so getEdit has a value before the icon is shown.
    super.bind(parent, block);

    ChoiceVariable edit = getEdit();
    setIcon(edit.getSelectedValue());
  }

  /**
   * Narrows the superclass edit value by a cast, which fails if the edit is not a ChoiceVariable.
   */
  @Override
  protected ChoiceVariable getEdit() {
    return (ChoiceVariable) super.getEdit();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Retrieve the icon view
    icon = (ImageView) findViewById(R.id.icon);
  }
}
