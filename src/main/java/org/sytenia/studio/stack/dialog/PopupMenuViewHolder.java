/*
 * Keeps a popup menu row's icon and label views for reuse.
 */
package org.sytenia.studio.stack.dialog;

import android.widget.ImageView;
import android.widget.TextView;

// 아이템 뷰 홀더
final class PopupMenuViewHolder {

    ImageView icon;
    TextView label;
}
