/*
 * ImageView used as a check box: setChecked stores the flag and shows the on or off preference
 * check drawable, and isChecked returns the stored flag.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import school.hamster.android.stack.R;

public final class ImageCheckBox extends ImageView {
  /**
   * Starts false, and the constructors set no image, so the shown image follows the flag only
   * after the first setChecked call.
   */
  private boolean checked;

  public ImageCheckBox(Context context) {
    super(context);
  }

  public ImageCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
    int resource = checked ? R.drawable.btn_check_preference_on : R.drawable.btn_check_preference_off;
    setImageResource(resource);
  }
}
