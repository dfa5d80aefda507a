/*
 * Keeps one row's icon and label views together in two fields.
 */
package org.sytenia.studio.stack.menu;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	ImageView icon;
	TextView label;
}
