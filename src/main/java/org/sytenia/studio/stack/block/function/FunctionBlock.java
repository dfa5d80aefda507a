/*
 * Hat block that defines a user function: it owns the function's parameter list, shows one input
 * per parameter and puts parameter blocks into inputs for typed parameters. It is built through
 * create() or rebuilt from XML by readXml, and call blocks read its parameter list through
 * getParameters. Saving writes a type attribute, the function id and the position.
 */
package org.sytenia.studio.stack.block.function;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.HatBlock;
import org.sytenia.studio.stack.function.FunctionManager;
import org.sytenia.studio.stack.function.FunctionParameter;
import org.sytenia.studio.stack.util.HexUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class FunctionBlock extends AbstractFunctionBlock implements HatBlock {
	/**
	 * getParameters returns this list as is, so callers see and share it.
	 */
	private final ArrayList functionParameters = new ArrayList();

	public FunctionBlock(int functionId, ArrayList parameters) {
		super(functionId);
		setParameters(parameters, true);
	}

	public FunctionBlock(Context context) {
		super(context);
	}

	private FunctionBlock(FunctionBlock source) {
		super(source);
		// addAll copies references, so a copy shares the same FunctionParameter objects with its
		// source.
		functionParameters.addAll(source.functionParameters);
	}

	public static FunctionBlock create(FunctionManager manager, ArrayList parameters) {
		int functionId = manager.nextId();
		FunctionBlock body = new FunctionBlock(functionId, parameters);
		body.setX(50);
		body.setY(50);
		return body;
	}

	private void setParameters(ArrayList parameters, boolean assignIndexes) {
		if (parameters != null) {
			functionParameters.clear();
			functionParameters.addAll(parameters);
			clearInputs();
			// Counts only parameters whose type is not 0; these get consecutive indexes and
			// parameter blocks.
			int nextIndex = 0;
			Iterator iterator = parameters.iterator();
			while (iterator.hasNext()) {
				FunctionParameter parameter = (FunctionParameter) iterator.next();
				addInput(parameter.createModel());
				int type = parameter.getType();
				if (type != 0) {
					// Indexes are rewritten only when assignIndexes is true; the public
					// setParameters keeps the indexes the parameters already hold.
					if (assignIndexes)
						parameter.setIndex(nextIndex);
					setInput(nextIndex, parameter.createParameterBlock(getFunctionId(), nextIndex));
					nextIndex++;
				}
			}
		}
	}

	@Override
	public int count() {
		return 0;
	}

	public FunctionBlock copy() {
		return new FunctionBlock(this);
	}

	public Block duplicate() {
		return copy();
	}

	@Override
	public void onMenuItemSelected(Context context, int position) {
		switch (position) {
		// Stores this function's id as the selected one and then sends code 9, the same code the
		// call block sends for case 12.
		case 12:
			BlockContainer container = BlockContainer.getCurrent();
			if (container != null) {
				container.getFunctions().setSelectedId(getFunctionId());
				ListenerHolder.notifyListener(9);
			}
			break;
		default:
			super.onMenuItemSelected(context, position);
			break;
		}
	}

	public ArrayList getParameters() {
		return functionParameters;
	}

	@Override
	public void readXml(Context context, XmlPullParser xmlReader, StackProject project, BlockContainer container) {
		int functionId = XmlAttributes.readInt(xmlReader, "id", 0);
		setFunctionId(functionId);
		// The position is read before the function lookup; parameters are set only when the
		// container knows this id.
		loadPosition(context, xmlReader, project, container);
		FunctionBlock functionBlock = container.getFunctions().getFunction(functionId);
		if (functionBlock != null)
			setParameters(functionBlock.getParameters(), true);
	}

	public void setParameters(ArrayList parameters) {
		setParameters(parameters, false);
	}

	@Override
	public void writeXml(XmlSerializer xmlWriter, BlockContainer container) {
		try {
			String xsi = "http://www.w3.org/2001/XMLSchema-instance";
			// The xsi:type value comes from HexUtil.describeObject applied to this block.
			String type = HexUtil.describeObject(this);
			xmlWriter.attribute(xsi, "type", type);
			int functionId = getFunctionId();
			String functionIdText = container.getFunctions().getIdText(functionId);
			xmlWriter.attribute(null, "id", functionIdText);
			savePosition(xmlWriter, container);
		} catch (IOException e) {
			// Rethrows the IOException unchanged even though writeXml declares no checked
			// exceptions.
			throw sneakyThrow(e);
		}
	}

	public boolean isWhenStack() {
		return false;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
