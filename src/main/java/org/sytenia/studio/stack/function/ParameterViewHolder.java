/*
 * Ties one parameter to its row view, its name label and the add button that follows it; it is set
 * as the tag of the row and of its delete button.
 */
package org.sytenia.studio.stack.function;

import android.view.View;
import android.widget.TextView;

final class ParameterViewHolder
{
	final View view;
	final TextView label;
	final FunctionParameter parameter;
	final View addButton;

	ParameterViewHolder(View view, TextView label, View addButton, FunctionParameter parameter)
	{
		this.view = view;
		this.label = label;
		this.addButton = addButton;
		this.parameter = parameter;
	}
}
