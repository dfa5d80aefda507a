/*
 * Caches the two child views of a recycled button preview row.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.View;

final class ButtonViewHolder {
    View imageView;
    View selectorView;
}
