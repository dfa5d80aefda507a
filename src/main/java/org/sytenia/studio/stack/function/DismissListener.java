/*
 * Confirm callback for the parameter-name dialog: it clears the open flag so the next edit can
 * open.
 */
package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.dialog.IntCallback;

class DismissListener implements IntCallback
{
    final FunctionDialog dialog;

    DismissListener(FunctionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void accept(int result)
    {
        dialog.open = false;
    }
}
