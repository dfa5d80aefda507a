/*
 * Forwards a click on the close button to the owning dialog's handleCancel, so the click is
 * handled as a cancel of that dialog.
 */
package org.sytenia.studio.stack.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CloseableDialog dialog;

    CloseClickListener(CloseableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.handleCancel();
    }
}
