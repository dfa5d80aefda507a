/*
 * Closes the button selection dialog when one of its cells is tapped, then reports that cell's
 * zero-based row and column to the dialog's listener if one is set.
 */
package org.sytenia.studio.stack.dashboard;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final ButtonSelectDialog dialog;

    private final int row;
    private final int column;

    ButtonClickListener(ButtonSelectDialog dialog, int row, int column) {
        this.dialog = dialog;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onClick(View view) {
        dialog.closeDialog();
        if (dialog.listener != null) {
            dialog.listener.onValueChanged(row, column);
        }
    }
}
