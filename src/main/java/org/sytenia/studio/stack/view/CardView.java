/*
 * A card layout with a title and content text, each settable from a resource id or a text value.
 * The two text views are looked up after inflation, so every setter does nothing before
 * onFinishInflate or when the layout lacks that id.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import org.sytenia.android.widget.ScalableLinearLayout;

import school.hamster.android.stack.R;

public final class CardView extends ScalableLinearLayout {
  private TextView titleView;
  private TextView contentsView;

  public CardView(Context context) {
    super(context);
  }

  public CardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CardView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // findViewById returns null for a missing id, and each setter checks for that.
    titleView = (TextView) findViewById(R.id.title);
    contentsView = (TextView) findViewById(R.id.contents);
  }

  /**
   * A missing string resource is caught, leaving the previous text in place.
   */
  public void setContents(int resId) {
    if (contentsView != null) {
      try {
        contentsView.setText(resId);
      } catch (Resources.NotFoundException error) {
        // a missing string resource leaves the text unchanged
      }
    }
  }

  public void setContents(CharSequence text) {
    if (contentsView != null) {
      contentsView.setText(text);
    }
  }

  /**
   * Same rule as setContents: a missing string resource keeps the old title.
   */
  public void setTitle(int resId) {
    if (titleView != null) {
      try {
        titleView.setText(resId);
      } catch (Resources.NotFoundException error) {
        // a missing string resource leaves the text unchanged
      }
    }
  }

  public void setTitle(CharSequence text) {
    if (titleView != null) {
      titleView.setText(text);
    }
  }
}
