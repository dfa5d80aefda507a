package org.sytenia.studio.stack.function;

/**
 * Adds a parameter of the menu-chosen type right after the add button at child index prev. For
 * example, prev 0 puts it first in the list, at child 1.
 */
class ParameterAddListener implements ParameterNameListener
{
    final FunctionDialog dialog;

    private final int type;
    private final int prev;

    ParameterAddListener(FunctionDialog dialog, int type, int prev)
    {
        this.dialog = dialog;
        this.type = type;
        this.prev = prev;
    }

    @Override
    public void onNameChanged(String name)
    {
        FunctionParameter parameter = FunctionParameter.create(type, name);
        if (parameter != null) {
            // each parameter takes two children in the layout: its view and the add button after it
            dialog.parameters.add(prev / 2, parameter);
            dialog.insertParameter(parameter, prev);
        }
    }
}
