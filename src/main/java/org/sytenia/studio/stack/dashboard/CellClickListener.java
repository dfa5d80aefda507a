/*
 * Forwards a click on a cell's view to a CellSelectionListener, passing that cell. When no
 * listener was given, clicks do nothing.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.View;

class CellClickListener implements View.OnClickListener {
    final GamePadCell cell;
    private final CellSelectionListener listener;

    CellClickListener(GamePadCell cell, CellSelectionListener listener) {
        this.cell = cell;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onCellSelected(cell);
        }
    }
}
