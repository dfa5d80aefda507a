/*
 * Caches a delete-list row's child views, letting recycled rows skip view lookups.
 */
package org.sytenia.studio.stack.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    ImageView icon;
    TextView label;
    View deleteButton;
}
