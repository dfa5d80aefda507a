/*
 * Looks up an optional titlebar and title view whenever content is set. The color and text setters
 * skip silently when the layout lacks those views, and an unknown string id leaves the text
 * unchanged.
 */
package school.hamster.android.stack.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import school.hamster.android.stack.R;

public abstract class TitlebarActivity extends DialogActivity {
  private View titlebar;
  private TextView titleView;

  protected void bindViews() {
    titlebar = findViewById(R.id.titlebar);
    titleView = (TextView) findViewById(R.id.title);
  }

  protected void setTitlebarColor(int color) {
    if (titlebar != null) {
      titlebar.setBackgroundColor(color);
    }
  }

  protected void setTitleText(int resId) {
    if (titleView != null) {
      try {
        titleView.setText(resId);
      } catch (Resources.NotFoundException e) {
      }
    }
  }

  /**
   * All three variants rebind, so subclass overrides of bindViews always see the views of the
   * current layout.
   */
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    bindViews();
  }

  public void setContentView(View view) {
    super.setContentView(view);
    bindViews();
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    bindViews();
  }
}
