/*
 * Confirm callback for the label dialog: it clears FunctionDialog's open flag so another child
 * dialog can be shown.
 */
package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.dialog.IntCallback;

class DialogDismissListener implements IntCallback
{
    final FunctionDialog dialog;

    DialogDismissListener(FunctionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void accept(int result)
    {
        dialog.open = false;
    }
}
