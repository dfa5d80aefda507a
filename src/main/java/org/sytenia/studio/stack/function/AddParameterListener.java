package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.dialog.StringCallback;

/**
 * Adds a label parameter, type 0, right after the add button at child index prev. For example,
 * prev 2 puts it at list index 1 and child 3.
 */
class AddParameterListener implements StringCallback
{
    final FunctionDialog dialog;

    private final int prev;

    AddParameterListener(FunctionDialog dialog, int prev)
    {
        this.dialog = dialog;
        this.prev = prev;
    }

    @Override
    public void accept(String name)
    {
        FunctionParameter parameter = FunctionParameter.create(0, name);
        if (parameter != null) {
            // each parameter takes two children in the layout: its view and the add button after it
            dialog.parameters.add(prev / 2, parameter);
            dialog.insertParameter(parameter, prev);
        }
    }
}
