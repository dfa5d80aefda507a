package org.sytenia.studio.stack.dialog;

import android.view.View;
import android.widget.ImageView;

// 아이콘 아이템 뷰 홀더
final class IconItemViewHolder {

    /**
     * Views of one icon cell: the container receives clicks and the icon shows the image.
     */
    View container;
    ImageView icon;
}
