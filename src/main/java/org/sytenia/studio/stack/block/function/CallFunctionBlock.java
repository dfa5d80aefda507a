/*
 * Block that calls a user-defined function: it holds one input per parameter plus a list of
 * argument values, and at run time it runs a private copy of the function body. onEnter finds the
 * FunctionBlock by id and copies and binds its stack. canLeave loads the arguments from the inputs
 * once and then forwards to the copied stack, and cleanup rearms both for the next run.
 * findParameter serves the argument values by function id and position.
 */
package org.sytenia.studio.stack.block.function;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.function.FunctionParameter;
import org.sytenia.studio.stack.function.ParameterValue;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.BaseBlock2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import school.hamster.android.stack.R;

public final class CallFunctionBlock extends AbstractFunctionBlock implements ParameterProvider {
	/**
	 * Argument values in parameter order, one for each parameter whose createValue() was not null.
	 */
	private final ArrayList arguments = new ArrayList();
	/**
	 * Body stack of the called function, kept for isContainer.
	 */
	private Stack bodyStack;
	/**
	 * Copy of the body that this call runs, rebuilt on each onEnter.
	 */
	private Stack callStack;
	/**
	 * Set once the argument values have been loaded for the current run.
	 */
	private boolean parametersBound;

	public CallFunctionBlock(int functionId, ArrayList parameters) {
		super(functionId);
		setArguments(parameters, true);
	}

	public CallFunctionBlock(Context context) {
		super(context);
	}

	private CallFunctionBlock(CallFunctionBlock source) {
		super(source);
		// The inputs come with super; the copy gets its own values for the function's parameters.
		BlockContainer container = BlockContainer.getCurrent();
		// If the current container lacks the function, the copy keeps an empty argument list.
		FunctionBlock functionBlock = container == null ? null : container.getFunctions().getFunction(getFunctionId());
		if (functionBlock != null)
			setArguments(functionBlock.getParameters(), false);
	}

	/**
	 * Adds one input per parameter when addInputs is true. A value is added only when createValue
	 * is not null, so arguments can hold fewer entries than there are inputs.
	 */
	private void setArguments(ArrayList parameters, boolean addInputs) {
		if (parameters != null) {
			ArrayList values = arguments;
			values.clear();
			Iterator iterator = parameters.iterator();
			while (iterator.hasNext()) {
				FunctionParameter parameter = (FunctionParameter) iterator.next();
				if (addInputs)
					addInput(parameter.createModel());
				ParameterValue function = parameter.createValue();
				if (function != null)
					values.add(function);
			}
		}
	}

	public CallFunctionBlock copy() {
		return new CallFunctionBlock(this);
	}

	public Block duplicate() {
		return copy();
	}

	@Override
	public String formatText(SyntaxGenerator format) {
		return "";
	}

	@Override
	public void onMenuItemSelected(Context context, int position) {
		switch (position) {
		// Cases 12 and 13 both store this function's id as the selected one before sending code 9
		// or 10.
		case 12:
			BlockContainer container = BlockContainer.getCurrent();
			if (container != null) {
				container.getFunctions().setSelectedId(getFunctionId());
				ListenerHolder.notifyListener(9);
			}
			break;
		case 13:
			container = BlockContainer.getCurrent();
			if (container != null) {
				container.getFunctions().setSelectedId(getFunctionId());
				ListenerHolder.notifyListener(10);
			}
			break;
		default:
			super.onMenuItemSelected(context, position);
			break;
		}
	}

	@Override
	public void addMenuItems(ArrayList children) {
		super.addMenuItems(children);
		children.add(BlockDefaults.callFunctionMenuItem());
	}

	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		// Both are cleared first, so a call whose function or body is gone passes straight through
		// canLeave and reports that it is not a container.
		bodyStack = null;
		callStack = null;
		BlockContainer container = BlockContainer.getCurrent();
		if (container != null) {
			int functionId = getFunctionId();
			FunctionBlock functionBlock = container.getFunctions().getFunction(functionId);
			if (functionBlock != null) {
				Stack body = functionBlock.getStack();
				if (body != null) {
					bodyStack = body;
					// Each entry runs a fresh copy, so the shared body stack is never entered
					// itself; this block is passed as the ParameterProvider for the copy.
					callStack = body.copyStack();
					callStack.bindParameters(this, body);
					callStack.onEnter(controller);
				}
			}
		}
	}

	@Override
	protected void savePosition(XmlSerializer serializer, BlockContainer container) throws IOException {
		int functionId = getFunctionId();
		// The function id is written as an id attribute before the base position data.
		serializer.attribute(null, "id", container.getFunctions().getIdText(functionId));
		super.savePosition(serializer, container);
	}

	@Override
	public ParameterValue findParameter(int functionId, int parameterIndex) {
		ParameterValue value;
		// Example: with two arguments, index 1 returns the second value, while index 2, a negative
		// index or another function id returns null.
		if (functionId == getFunctionId() && parameterIndex >= 0 && parameterIndex < arguments.size())
			value = (ParameterValue) arguments.get(parameterIndex);
		else
			value = null;
		return value;
	}

	@Override
	public void readXml(Context context, XmlPullParser xmlReader, StackProject project, BlockContainer container) {
		int functionId = XmlAttributes.readInt(xmlReader, "id", 0);
		setFunctionId(functionId);
		// When the id names no known function, super.readXml is skipped, so the base block data is
		// not read.
		FunctionBlock functionBlock = container.getFunctions().getFunction(functionId);
		if (functionBlock != null) {
			setArguments(functionBlock.getParameters(), true);
			super.readXml(context, xmlReader, project, container);
		}
	}

	/**
	 * Rebuilds the inputs for an edited parameter list: a parameter with an index of 0 or more
	 * keeps the block now in that input, and one with a negative index gets a fresh model.
	 */
	public void setParameters(ArrayList parameters) {
		if (parameters != null) {
			ArrayList inputs = new ArrayList();
			ArrayList values = arguments;
			values.clear();
			Iterator iterator = parameters.iterator();
			while (iterator.hasNext()) {
				FunctionParameter parameter = (FunctionParameter) iterator.next();
				int index = parameter.getIndex();
				if (index < 0) {
					BaseBlock2 free = parameter.createModel();
					inputs.add(free);
				} else {
					BaseBlock bound = getSlot(index);
					inputs.add(bound);
				}
				ParameterValue function = parameter.createValue();
				if (function != null)
					values.add(function);
			}
			// The inputs are collected before clearInputs because getSlot reads the current
			// inputs; clearing first would lose the blocks being kept.
			clearInputs();
			iterator = inputs.iterator();
			while (iterator.hasNext()) {
				BaseBlock2 input = (BaseBlock2) iterator.next();
				addInput(input);
			}
		}
	}

	@Override
	public boolean canLeave(StackController controller) {
		if (callStack == null)
			return true;
		if (!parametersBound) {
			ArrayList values = arguments;
			// Loads only as many values as both lists cover; for example, three arguments and two
			// inputs load two.
			int count = Math.min(values.size(), getParamTotal());
			for (int index = 0; index < count; index++) {
				ParameterValue function = (ParameterValue) values.get(index);
				BaseBlock slot = getSlot(index);
				function.loadFrom(slot);
			}
			parametersBound = true;
		}
		return callStack.canLeave(controller);
	}

	@Override
	public void cleanup(StackController controller) {
		super.cleanup(controller);
		// Clearing the flag makes the next run read the inputs again, and re-entering the copied
		// body readies it for that run.
		parametersBound = false;
		if (callStack != null)
			callStack.onEnter(controller);
	}

	@Override
	public void clearFlag() {
		super.clearFlag();
		BlockContainer container = BlockContainer.getCurrent();
		if (container != null) {
			int functionId = getFunctionId();
			FunctionBlock functionBlock = container.getFunctions().getFunction(functionId);
			// Flags the block with error_no_function when its function id is unknown; with no
			// current container, the flag stays as the base class cleared it.
			setFlagged(functionBlock == null, R.string.error_no_function);
		}
	}

	@Override
	public boolean isContainer() {
		return bodyStack == null ? false : bodyStack.isContainer();
	}
}
