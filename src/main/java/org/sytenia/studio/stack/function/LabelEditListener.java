/*
 * Applies a confirmed label rename by updating both the parameter and its row text; the
 * parameter's list position and its row stay where they are.
 */
package org.sytenia.studio.stack.function;

import android.widget.TextView;

import org.sytenia.studio.stack.dialog.StringCallback;

class LabelEditListener implements StringCallback
{
    final FunctionDialog dialog;

    private final TextView name;
    private final FunctionParameter parameter;

    LabelEditListener(FunctionDialog dialog, FunctionParameter parameter, TextView name)
    {
        this.dialog = dialog;
        this.parameter = parameter;
        this.name = name;
    }

    @Override
    public void accept(String newName)
    {
        // Both must change together, because the row shows the text while the result carries the
        // parameter.
        parameter.setName(newName);
        name.setText(newName);
    }
}
