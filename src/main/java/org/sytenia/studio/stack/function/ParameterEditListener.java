/*
 * Applies a confirmed rename from the name dialog, updating the parameter model and the label text
 * in its row together.
 */
package org.sytenia.studio.stack.function;

import android.widget.TextView;

class ParameterEditListener implements ParameterNameListener
{
    final FunctionDialog dialog;

    private final TextView label;
    private final FunctionParameter parameter;

    ParameterEditListener(FunctionDialog dialog, FunctionParameter parameter, TextView label)
    {
        this.dialog = dialog;
        this.parameter = parameter;
        this.label = label;
    }

    @Override
    public void onNameChanged(String newName)
    {
        parameter.setName(newName);
        label.setText(newName);
    }
}
