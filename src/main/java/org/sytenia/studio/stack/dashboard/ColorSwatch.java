/*
 * Pairs a palette color with its check-mark view. The view is shown while that color is selected
 * and removed from layout otherwise.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.View;

final class ColorSwatch {
    int color;
    View view;

    ColorSwatch(int color, View view) {
        this.color = color;
        this.view = view;
    }

    void show() {
        view.setVisibility(View.VISIBLE);
    }

    void hide() {
        view.setVisibility(View.GONE);
    }
}
