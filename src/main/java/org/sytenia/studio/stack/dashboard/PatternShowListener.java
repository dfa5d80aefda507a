/*
 * Runs when the LED dialog is shown, after its views are laid out. It stores the screen position
 * of the touch panel and of each of the 64 cells in that dialog. `onTouch` then converts touches
 * and hit-tests cells in screen coordinates.
 */
package org.sytenia.studio.stack.dashboard;

import android.content.DialogInterface;
import android.view.View;

import org.sytenia.android.widget.ScreenScaler;

class PatternShowListener implements DialogInterface.OnShowListener {
    final LedPatternDialog dialog;
    private final View panel;

    PatternShowListener(LedPatternDialog dialog, View panel) {
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        int[] loc = ScreenScaler.getLocationOnScreen(panel);

        this.dialog.offsetX = loc[0];
        this.dialog.offsetY = loc[1];

        PatternCell[][] cells = this.dialog.cells;
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 8; ++j) {
                loc = ScreenScaler.getLocationOnScreen(cells[i][j].view);
                cells[i][j].setPosition(loc[0], loc[1]);
            }
        }
    }
}
