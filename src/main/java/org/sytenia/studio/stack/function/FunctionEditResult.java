/*
 * Holds what FunctionDialog returns on OK: the edited block, which is null for a new function, and
 * the dialog's parameter list, stored without copying.
 */
package org.sytenia.studio.stack.function;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.function.FunctionBlock;

public final class FunctionEditResult
{
	private final FunctionBlock block;
	private final ArrayList<FunctionParameter> parameters;

	FunctionEditResult(FunctionBlock block, ArrayList<FunctionParameter> parameters)
	{
		this.block = block;
		this.parameters = parameters;
	}

	public FunctionBlock getBlock()
	{
		return block;
	}

	public ArrayList<FunctionParameter> getParameters()
	{
		return parameters;
	}
}
