/*
 * Wires an optional close button to close(), found after the titlebar views are bound; by default
 * close() just finishes the activity.
 */
package school.hamster.android.stack.activity;

import android.view.View;

import school.hamster.android.stack.R;

public abstract class CloseableActivity extends TitlebarActivity {
  @Override
  protected void bindViews() {
    super.bindViews();
    View button = findViewById(R.id.button_close);
    if (button != null) {
      button.setOnClickListener(new CloseClickListener(this));
    }
  }

  protected void close() {
    finish();
  }
}
