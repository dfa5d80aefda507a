/*
 * Turns a click on its view into a close() call on the stored activity.
 */
package school.hamster.android.stack.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final CloseableActivity activity;

  CloseClickListener(CloseableActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.close();
  }
}
