/*
 * Opens the matching editor when a parameter row is clicked, reading the row's holder from the
 * view tag.
 */
package org.sytenia.studio.stack.function;

import android.view.View;

class EditParameterClickListener implements View.OnClickListener
{
    final FunctionDialog dialog;

    EditParameterClickListener(FunctionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        ParameterViewHolder holder = (ParameterViewHolder) view.getTag();
        // Labels are renamed through the plain string dialog, and every other parameter kind
        // through the name dialog.
        if (holder.parameter instanceof LabelParameter) {
            dialog.editLabel(holder);
        } else {
            dialog.editParameter(holder);
        }
    }
}
