/*
 * Removes a parameter when its delete button is clicked, taking both its row and the add button
 * that follows it.
 */
package org.sytenia.studio.stack.function;

import android.view.View;

class DeleteParameterClickListener implements View.OnClickListener
{
    final FunctionDialog dialog;

    DeleteParameterClickListener(FunctionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        ParameterViewHolder holder = (ParameterViewHolder) view.getTag();
        // Both children go, so the layout keeps one row and add-button pair per parameter, which
        // the halving in the add listeners relies on.
        dialog.blockLayout.removeView(holder.view);
        dialog.blockLayout.removeView(holder.addButton);
        dialog.parameters.remove(holder.parameter);
    }
}
