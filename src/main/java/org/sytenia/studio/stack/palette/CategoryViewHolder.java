/*
 * Holds one category row's icon and label views, stored as the row's tag.
 */
package org.sytenia.studio.stack.palette;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {
	ImageView icon;
	TextView label;
}
