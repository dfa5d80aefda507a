package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.value.DataChoiceVariable;

import school.hamster.android.stack.R;

/**
 * Dropdown slot editor that shows the selected choice as text plus an icon.
 */
public final class IconDropDownEditView extends EditorBlockView {
  private ImageView icon;

  public IconDropDownEditView(Context context) {
    super(context);
  }

  public IconDropDownEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IconDropDownEditView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public IconDropDownEditView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public static IconDropDownEditView inflate(LayoutInflater inflater, SlotView parent, BaseBlock block) {
    // Inflate a new view with common settings
    IconDropDownEditView view = (IconDropDownEditView) inflater.inflate(R.layout.block_icon_dropdown, parent, false);
    // Apply the block reference
    view.bind(parent, block);
    return view;
  }

  /**
   * 0 hides the icon with GONE, so it takes no space in the layout.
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
  protected void bind(SlotView parent, BaseBlock block) {
    super.bind(parent, block);

    // Bind the label caption and image resource
    DataChoiceVariable edit = getEdit();
    setText(edit.getText());
    setIcon(edit.getSelectedIndex());
  }

  /**
   * The dialog is always created by createMenu, so the cast to IconDropDownMenu holds unless
   * createMenu is overridden to return something else.
   */
  @Override
  protected void bindDialog(MenuDropdownPopup dialog) {
    IconDropDownMenu menu = (IconDropDownMenu) dialog;
    menu.populate(getEdit());
  }

  @Override
  protected MenuDropdownPopup createDialog(int mode) {
    return createMenu(mode);
  }

  protected IconDropDownMenu createMenu(int mode) {
    return new IconDropDownMenu(getContext(), mode);
  }

  @Override
  public void onItemSelected(int position) {
    DataChoiceVariable edit = getEdit();
    // Icon, text, edit notification and relayout change only when select reports a change.
    // The relayout runs because the text width can change.
    if (edit.select(position)) {
      // Replace the icon and the text contents
      setIcon(edit.getSelectedIndex());
      setText(edit.getText());
      resetEditing();
      updateBlock();
    }
  }

  @Override
  protected DataChoiceVariable getEdit() {
    return (DataChoiceVariable) super.getEdit();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Retrieve the icon view
    icon = (ImageView) findViewById(R.id.icon);
  }
}
