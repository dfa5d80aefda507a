/*
 * Caches the icon and label views of one list row so ClientListAdapter need not look them up
 * again.
 */
package org.sytenia.studio.stack.chat;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView icon;
	TextView label;
}
