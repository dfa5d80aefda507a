/*
 * Opens the function dialog's add menu anchored at whichever add button was clicked, so the menu
 * knows where to insert.
 */
package org.sytenia.studio.stack.function;

import android.view.View;

class AddParameterClickListener implements View.OnClickListener
{
    final FunctionDialog dialog;

    AddParameterClickListener(FunctionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.showMenu(view);
    }
}
