/*
 * Turns a choice in the add menu into a label dialog or a parameter dialog at the add button the
 * menu was opened from.
 */
package org.sytenia.studio.stack.function;

import android.view.View;

import org.sytenia.studio.stack.menu.ItemSelectListener;

class MenuListener implements ItemSelectListener
{
    final FunctionDialog dialog;

    MenuListener(FunctionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int menu, int item)
    {
        Object tag = dialog.menu.getTag();
        if (tag instanceof View) {
            // The anchor's child index becomes prev: the add listeners halve it to get the list
            // index, and insertParameter places the new row right after that index.
            int position = dialog.blockLayout.indexOfChild((View) tag);

            if (item == 0) {
                dialog.showAddLabelDialog(position);
            } else {
                dialog.showAddParameterDialog(item, position);
            }
        }
    }
}
