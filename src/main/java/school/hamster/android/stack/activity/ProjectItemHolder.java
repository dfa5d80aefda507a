/*
 * Keeps the four child views of one grid tile, so recycled tiles skip repeated lookups.
 */
package school.hamster.android.stack.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ProjectItemHolder {
  ImageView image;
  View progress;
  TextView title;
  View delete;
}
