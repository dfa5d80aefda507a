/*
 * Keeps a project's function definitions and indexes the blocks that use them, all keyed by
 * function id in sparse arrays. readFunction and addFunction register a definition and create one
 * call block per function for the list getSortedFunctions returns, while addCallBlock and
 * addParameterBlock index placed blocks and the remove methods undo that. A caller picks a
 * function with setSelectedId; applyParameters then pushes an edited parameter list to that
 * function, its call blocks and its parameter blocks, renumbers the parameter slots and clears the
 * selection. save writes each function under a sequential id and records the mapping that
 * getIdText reads.
 */
package org.sytenia.studio.stack.function;

import android.content.Context;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.block.function.CallFunctionBlock;
import org.sytenia.studio.stack.block.function.FunctionBlock;
import org.sytenia.studio.stack.block.function.ParameterBlock;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class FunctionManager {
	private static final Comparator ID_COMPARATOR = new FunctionIdComparator();

	/**
	 * Function id to its FunctionBlock; at most one definition per id, since addFunction removes
	 * an earlier one with the same id.
	 */
	private final SparseArray functionsById = new SparseArray();
	/**
	 * Definitions in insertion order, which save uses to number them.
	 */
	private final ArrayList functionList = new ArrayList();
	/**
	 * Function id to the sequential id text written by the last save; empty until save runs.
	 */
	private final SparseArray idStrings = new SparseArray();
	/**
	 * One call block per registered function, created by addFunction and sorted lazily by id in
	 * getSortedFunctions.
	 */
	private final ArrayList callBlockList = new ArrayList();
	/**
	 * Function id to the call blocks added through addCallBlock.
	 */
	private final SparseArray callBlocksByFunction = new SparseArray();
	/**
	 * Function id to a sparse array mapping each parameter index to the ParameterBlocks filed
	 * under that index.
	 */
	private final SparseArray parameterBlocksByFunction = new SparseArray();
	/**
	 * Highest function id added so far; removeFunction and clear leave it as it is.
	 */
	private int lastId;
	/**
	 * Function id that applyParameters may change; -1 means none is selected.
	 */
	private int selectedId = -1;
	/**
	 * Reset whenever addFunction appends to callBlockList, so the next getSortedFunctions sorts
	 * again.
	 */
	private boolean sorted;

	public FunctionManager() {
	}

	public int nextId() {
		// For example, after functions 3 and 7 are added this returns 8, and still 8 after 7 is
		// removed.
		return lastId + 1;
	}

	public String getIdText(int id) {
		// Gives the empty string for any id the last save did not write, and for every id before
		// the first save.
		return (String) idStrings.get(id, "");
	}

	public void applyParameters(int id, ArrayList parameters) {
		// Only the function chosen by setSelectedId is updated; any other id, or a null list,
		// changes nothing and keeps the selection.
		if (selectedId != id) {
			return;
		}
		if (parameters == null) {
			return;
		}
		FunctionBlock function = (FunctionBlock) functionsById.get(id);
		if (function != null) {
			function.setParameters(parameters);
		}
		ArrayList callBlocks = (ArrayList) callBlocksByFunction.get(id);
		if (callBlocks != null) {
			for (CallFunctionBlock callBlock : (ArrayList<CallFunctionBlock>) callBlocks) {
				callBlock.setParameters(parameters);
			}
		}
		// the palette's call block takes the new parameters too
		for (CallFunctionBlock callBlock : (ArrayList<CallFunctionBlock>) callBlockList) {
			if (callBlock.getFunctionId() == id) callBlock.setParameters(parameters);
		}
		// Parameter blocks are filed by parameter position, so once the list changes their slots
		// must be rebuilt.
		SparseArray parameterBlocks = (SparseArray) parameterBlocksByFunction.get(id);
		if (parameterBlocks != null) {
			int index = 0;
			SparseArray sortedParameters = new SparseArray();
			// Non-label parameters are renumbered; their blocks move from the old index to the new one
			for (FunctionParameter parameter : (ArrayList<FunctionParameter>) parameters) {
				// Labels hold no value and take no index, so they are skipped in the numbering.
				if (parameter.getType() == 0) {
					continue;
				}
				ArrayList blocks;
				int originalIndex;
				// A parameter with a negative index has no blocks yet; otherwise its blocks move
				// to the new slot. Example: [label, a with old index 1, b with old index 0] gives
				// a index 0 and b index 1, so the blocks of old slot 1 land at 0 and those of old
				// slot 0 at 1; blocks in old slots that no parameter keeps are left out of the new
				// array.
				if ((originalIndex = parameter.getIndex()) >= 0 && (blocks = (ArrayList) parameterBlocks.get(originalIndex)) != null) {
					sortedParameters.put(index, blocks);
					String name = parameter.getName();
					for (ParameterBlock block : (ArrayList<ParameterBlock>) blocks) {
						block.setIndexAndText(index, name);
					}
				}
				// Set after the lookup, so the old index is read before it is overwritten.
				parameter.setIndex(index);
				index++;
			}
			parameterBlocksByFunction.put(id, sortedParameters);
		}
		// The selection is cleared only after an apply, so every apply needs a fresh
		// setSelectedId.
		selectedId = -1;
	}

	public void readFunction(Context context, XmlPullParser parser, StackProject project, BlockContainer blockContainer) throws IOException, XmlPullParserException {
		int id = XmlAttributes.readInt(parser, "id", 0);
		// Depth of the enclosing element, used to tell where its children end.
		int depth = parser.getDepth();
		int parse = parser.next();
		ArrayList parameters = new ArrayList();
		int nextDepth;
		// 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
		while (parse != 1) {
			if (parse == 3 && parser.getDepth() <= depth) {
				break;
			}
			FunctionParameter parameter = null;
			if (parse == 2) {
				String tag = parser.getName();
				String name;
				// Tag names match in any case and unknown tags are skipped; labels take their text
				// from the value attribute, the other kinds from name.
				if ("labels".equalsIgnoreCase(tag)) {
					name = parser.getAttributeValue(null, "value");
					parameter = new LabelParameter(name);
				} else if ("booleans".equalsIgnoreCase(tag)) {
					name = parser.getAttributeValue(null, "name");
					parameter = new BooleanParameterType(name);
				} else if ("strings".equalsIgnoreCase(tag)) {
					name = parser.getAttributeValue(null, "name");
					parameter = new StringParameter(name);
				} else if ("numbers".equalsIgnoreCase(tag)) {
					name = parser.getAttributeValue(null, "name");
					parameter = new NumberParameter(name);
				}
			}
			if (parameter != null) {
				parameters.add(parameter);
			}
			parse = parser.next();
			nextDepth = parser.getDepth();
			// The loop stops at this element's own end tag, or once the depth falls below the
			// depth of its opening tag.
			if (nextDepth < depth) {
				break;
			}
		}
		// The parsed id is used as is, so addFunction replaces any function already registered
		// under it.
		FunctionBlock function = new FunctionBlock(id, parameters);
		addFunction(function);
	}

	public void addCallBlock(CallFunctionBlock block) {
		if (block == null) {
			return;
		}
		int id = block.getFunctionId();
		ArrayList callBlocks = (ArrayList) callBlocksByFunction.get(id);
		if (callBlocks == null) {
			callBlocks = new ArrayList();
			callBlocksByFunction.put(id, callBlocks);
		}
		// Adding the same block twice leaves a single entry.
		if (!callBlocks.contains(block)) {
			callBlocks.add(block);
		}
	}

	public void addFunction(FunctionBlock function) {
		if (function == null) {
			return;
		}
		int id = function.getFunctionId();
		FunctionBlock functionBlock = (FunctionBlock) functionsById.get(id);
		// Re-adding the same instance does nothing; a different function with the same id is
		// removed first, along with its call block in callBlockList.
		if (functionBlock != null) {
			if (functionBlock == function) {
				return;
			}
			removeFunction(functionBlock);
		}
		functionsById.put(id, function);
		functionList.add(function);
		CallFunctionBlock callFunction = new CallFunctionBlock(function.getFunctionId(), function.getParameters());
		callBlockList.add(callFunction);
		sorted = false;
		// lastId only grows, so nextId stays above every id seen so far.
		if (id > lastId) {
			lastId = id;
		}
	}

	public void addParameterBlock(ParameterBlock block) {
		if (block == null) {
			return;
		}
		int id = block.getFunctionId();
		SparseArray parameters = (SparseArray) parameterBlocksByFunction.get(id);
		if (parameters == null) {
			parameters = new SparseArray();
			parameterBlocksByFunction.put(id, parameters);
		}
		// Blocks are filed under the index they report when added, and removeParameterBlock looks
		// them up by their current index, so an index changed outside applyParameters must be
		// preceded by removal.
		int index = block.getIndex();
		ArrayList parameterBlocks = (ArrayList) parameters.get(index);
		if (parameterBlocks == null) {
			parameterBlocks = new ArrayList();
			parameters.put(index, parameterBlocks);
		}
		if (!parameterBlocks.contains(block)) {
			parameterBlocks.add(block);
		}
	}

	public void save(XmlSerializer serializer) throws IOException {
		// Ids are rewritten as 0, 1, 2 in list order and the mapping for getIdText is rebuilt; for
		// example functions with ids 5 and 2, added in that order, are written as 0 and 1.
		idStrings.clear();
		int i = 0;
		int count = functionList.size();
		while (i < count) {
			FunctionBlock function = (FunctionBlock) functionList.get(i);
			String idString = "" + i;
			idStrings.put(function.getFunctionId(), idString);
			serializer.startTag(null, "functions");
			serializer.attribute(null, "id", idString);
			for (FunctionParameter parameter : (ArrayList<FunctionParameter>) function.getParameters()) {
				parameter.write(serializer);
			}
			serializer.endTag(null, "functions");
			++i;
		}
	}

	public FunctionBlock getFunction(int index) {
		// The argument is a function id, not a list position; null when no function has that id.
		return (FunctionBlock) functionsById.get(index);
	}

	public void clear() {
		// lastId and the sorted flag are not reset here.
		selectedId = -1;
		functionsById.clear();
		functionList.clear();
		idStrings.clear();
		callBlockList.clear();
		callBlocksByFunction.clear();
		parameterBlocksByFunction.clear();
	}

	public void removeCallBlock(CallFunctionBlock block) {
		if (block == null) {
			return;
		}
		int id = block.getFunctionId();
		ArrayList callBlocks = (ArrayList) callBlocksByFunction.get(id);
		if (callBlocks != null) {
			callBlocks.remove(block);
		}
	}

	public void removeFunction(FunctionBlock function) {
		if (function == null) {
			return;
		}
		int id = function.getFunctionId();
		// Only the definition and its call block in callBlockList go; call and parameter blocks
		// indexed under this id stay in their maps.
		functionsById.remove(id);
		functionList.remove(function);
		int index = -1;
		int count = callBlockList.size();
		// Stops at the first match, since addFunction keeps one call block per id in
		// callBlockList.
		for (int i = 0; i < count; i++) {
			if (((CallFunctionBlock) callBlockList.get(i)).getFunctionId() != id) {
				continue;
			}
			index = i;
			break;
		}
		if (index >= 0) {
			callBlockList.remove(index);
		}
	}

	public void removeParameterBlock(ParameterBlock block) {
		if (block == null) {
			return;
		}
		int id = block.getFunctionId();
		SparseArray parameters = (SparseArray) parameterBlocksByFunction.get(id);
		if (parameters != null) {
			ArrayList parameterBlocks = (ArrayList) parameters.get(block.getIndex());
			if (parameterBlocks != null) {
				parameterBlocks.remove(block);
			}
		}
	}

	public ArrayList getCallBlocks(FunctionBlock function) {
		// Null for a null function or for one that has no call blocks added.
		if (function == null) {
			return null;
		}
		return (ArrayList) callBlocksByFunction.get(function.getFunctionId());
	}

	public FunctionBlock getSelectedFunction() {
		// Null when nothing is selected (-1) or no function has the selected id.
		return (FunctionBlock) functionsById.get(selectedId);
	}

	public void setSelectedId(int index) {
		// The argument is a function id; applyParameters acts only on it and then resets it to -1.
		selectedId = index;
	}

	public SparseArray getParameterBlocks(FunctionBlock function) {
		if (function == null) {
			return null;
		}
		return (SparseArray) parameterBlocksByFunction.get(function.getFunctionId());
	}

	public ArrayList getSortedFunctions() {
		if (!sorted) {
			// Sorts in place and returns the live list, so later additions and removals show up in
			// it.
			Collections.sort(callBlockList, ID_COMPARATOR);
			sorted = true;
		}
		return callBlockList;
	}
}
