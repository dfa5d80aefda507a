/*
 * Caches one list row's child views; GraphItemAdapter stores it as the row's tag.
 */
package org.sytenia.studio.stack.graph;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView title;
	ImageView thumbnail;
	View deleteButton;
	View shareButton;
}
