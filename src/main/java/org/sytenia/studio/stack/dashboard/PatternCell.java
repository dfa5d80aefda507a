/*
 * One square of the LED grid. It holds its row and column in the pattern, its on-screen top-left
 * corner and size for hit-testing, and the view whose background is tinted with its color.
 * `containsPoint` includes the left and top edges and excludes the right and bottom, so a point on
 * a shared edge belongs to one cell only.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.View;

import org.sytenia.studio.stack.BlockColors;

import school.hamster.android.stack.R;

final class PatternCell {
    int row;
    int column;
    int size;
    int left;
    int top;
    View view;
    View colorView;

    PatternCell(int row, int column, int size, View view) {
        this.row = row;
        this.column = column;
        this.size = size;
        this.view = view;
        this.colorView = view.findViewById(R.id.color); 
    }

    void setColor(int color) {
        colorView.getBackground().setColorFilter(BlockColors.getFilterForColor(0xff000000 | color));
    }

    void setPosition(int x, int y) {
        this.left = x;
        this.top = y;
    }

    boolean containsPoint(int x, int y) {
        return (x >= left) && (x < left + size) && (y >= top) && (y < top + size);
    }
}
