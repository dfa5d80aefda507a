/*
 * Callback that receives the name confirmed in ParameterNameDialog.
 */
package org.sytenia.studio.stack.function;

public interface ParameterNameListener {
	void onNameChanged(String newName);
}
