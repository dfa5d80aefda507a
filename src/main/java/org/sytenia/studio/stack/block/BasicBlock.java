/*
 * Base implementation for blocks that hold an ordered list of children, a sub-list of numbered
 * parameter slots, a position, error codes and runtime flags. addInput and addParam register
 * BaseBlock children as slots as well as inputs, while addIntParam and addSpecialParam append to
 * inputs only, so getSlot indexes count registered slots alone. DataBlocks are plugged into slots
 * through setInput and removed through detachInput, which keep the data block's slot index, stack
 * and owner in step. readXml and writeXml store the position plus one "data" element per slot that
 * has a handler, and data elements are matched to slots by order. onEnter and onExit clear and set
 * the dirty flag and forward events to every slot child.
 */
package org.sytenia.studio.stack.block;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.block.function.ParameterProvider;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.BaseBlock2;
import org.sytenia.studio.stack.blocks.ConstantBlock;
import org.sytenia.studio.stack.blocks.EmptyBlock;
import org.sytenia.studio.stack.blocks.ValueBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.dialog.ErrorMessageDialog;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.util.IntList;
import org.sytenia.studio.stack.util.KoreanPostpositions;
import org.sytenia.studio.stack.value.Value;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class BasicBlock implements Block {
	/**
	 * Every child in insertion order, including children that are not slots; getChildren hands out
	 * this same list.
	 */
	private final ArrayList inputs;
	/**
	 * The BaseBlock subset of inputs; a child's index here equals the position given to it when it
	 * was added.
	 */
	private final ArrayList parameters;
	/**
	 * Error codes collected by setFlagged, exposed by getErrorMessages and emptied by clearFlag.
	 */
	private final IntList settings;
	
	private final int[] labelIds;
	private final int blockType;

	private int posX;
	private int posY;

	/**
	 * Handed to slot children by setStack and to plugged-in data blocks by setInput.
	 */
	private Stack stack;
	private Object owner;
	
	private BlockView view;

	/**
	 * Reported by hasError; set only by setFlagged and reset only by clearFlag.
	 */
	private boolean flagged;
	/**
	 * Reported by isConnected; isVisible also requires enabled.
	 */
	private boolean visible;
	private boolean enabled;
	/**
	 * Set by halt (and so by onExit), cleared by onEnter and cleanup.
	 */
	private boolean dirty;

	/**
	 * Delegates with no label ids.
	 */
	protected BasicBlock(int type) {
		this(type, null);
	}

	/**
	 * labelIds may be null. It is kept by reference and returned as is by getLabelIds.
	 */
	protected BasicBlock(int type, int[] labelIds) {
		// New blocks start visible and enabled.
		visible = true;
		enabled = true;
		inputs = new ArrayList();
		parameters = new ArrayList();
		settings = new IntList();

		blockType = type;
		this.labelIds = labelIds;
	}

	/**
	 * Copy constructor. Children are copied with copyWith(this), so the copies belong to the new
	 * block, and settings are copied element by element. The labelIds array is shared with the
	 * original. Stack, owner, view and dirty are not copied, so the copy starts detached.
	 */
	protected BasicBlock(BasicBlock other) {
		this.visible = true;
		this.enabled = true;
		this.inputs = new ArrayList();
		this.parameters = new ArrayList();
		this.settings = new IntList();
		this.blockType = other.blockType;
		this.posX = other.posX;
		this.posY = other.posY;
		// These overwrite the defaults set just above with the original's values.
		this.visible = other.visible;
		this.enabled = other.enabled;
		this.flagged = other.flagged;
		this.labelIds = other.labelIds;

		ArrayList children = this.inputs;
		ArrayList params = this.parameters;

		// Walks other.inputs rather than parameters so non-slot children are copied too; only
		// copies that are BaseBlocks are re-registered as slots, in the original's order.
		for (BaseBlock2 child : (ArrayList<BaseBlock2>) other.inputs) {
			BaseBlock2 copy = child.copyWith(this);
			children.add(copy);
			if (copy instanceof BaseBlock) {
				params.add((BaseBlock) copy);
			}
		}

		// Error codes are copied value by value, so clearing them on one block leaves the other's
		// list unchanged.
		IntList src = other.settings;
		IntList dst = this.settings;
		int size = src.size();
		for (int i = 0; i < size; i++) {
			dst.add(src.get(i));
		}
	}

	/**
	 * Returns the slot's definition unless a data block is plugged in and allowed is false; with
	 * allowed false and data present it returns null, and the particle and boolean getters then
	 * fall back to 0 or false.
	 */
	private Value getInfoIfAllowed(int index, boolean allowed) {
		BaseBlock child = getSlot(index);
		if (child == null) {
			return null;
		}
		return allowed || child.getData() == null ? child.getDefinition() : null;
	}

	@Override
	public int getId() {
		return blockType;
	}

	/**
	 * Reads one "data" element into slot index and returns index + 1 in every case, so a skipped
	 * or failed element still uses up its slot. Without an xsi:type the content goes into the
	 * slot's definition Value; otherwise the named class must be a DataBlock with a public
	 * constructor taking a Context. Any exception is logged and swallowed.
	 */
	protected int loadDataChild(Context context, XmlPullParser parser, StackProject project, BlockContainer container,
			int index) {
		String typeName = parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type");
		try {
			if (typeName == null) {
				Value info = getParamInfo(index);
				if (info != null) {
					info.readXml(context, parser, project, container);
				}
				return index + 1;
			}
			// Stored type names use ':' for '.', so "a:b:C" loads class "a.b.C"; passing false
			// skips static initialisation while only the type check is done.
			Class<?> type = Class.forName(typeName.replace(':', '.'), false, BasicBlock.class.getClassLoader());
			// Classes that are not DataBlocks are skipped without being instantiated.
			if (!DataBlock.class.isAssignableFrom(type)) {
				return index + 1;
			}
			Object value = type.getConstructor(Context.class)
					.newInstance(context);
			if (value instanceof DataBlock) {
				DataBlock block = (DataBlock) value;
				// The block is plugged in, getting its stack, owner and slot index, before it
				// reads its own contents.
				setInput(index, block);
				block.readXml(context, parser, project, container);
			}
			return index + 1;
		} catch (Exception e) {
			Log.w("BasicBlock", "Failed to load parameter " + index + " of type " + typeName, e);
			return index + 1;
		}
	}

	/**
	 * A missing slot formats as an empty string.
	 */
	protected String getTextAt(int index, SyntaxGenerator generator) {
		BaseBlock child = getSlot(index);
		return child == null ? "" : child.format(generator);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return "";
	}

	/**
	 * The child goes into inputs only, so it is not reachable through getSlot and does not shift
	 * slot numbering; unmatched codes add nothing.
	 */
	protected void addIntParam(int param, int value) {
		switch (param) {
		case 1:
			inputs.add(new ConstantBlock(value));
			break;
		case 3:
			inputs.add(new ValueBlock(value));
			break;
		}
	}

	/**
	 * A null value adds nothing and returns null; otherwise the new child's position is the
	 * current slot count, so the third slot added gets position 2.
	 */
	protected BaseBlock addParam(Value value) {
		BaseBlock child;
		if (value == null) {
			child = null;
		} else {
			child = value.toBlock();
			inputs.add(child);
			child.setPosition(parameters.size());
			parameters.add(child);
		}

		return child;
	}

	@Override
	public void setX(int x) {
		posX = x;
	}

	/**
	 * Like addIntParam, the child is appended to inputs only; other codes add nothing.
	 */
	protected void addSpecialParam(int param) {
		switch (param) {
		case 2:
			inputs.add(new EmptyBlock());
			break;
		}
	}

	/**
	 * The previous data block's slot index is set to -1 before it is replaced; the new data is
	 * wired to this block and stack even when position names no slot.
	 */
	@Override
	public void setInput(int position, DataBlock data) {
		BaseBlock child = getSlot(position);
		if (child != null) {
			DataBlock previous = child.getData();
			if (previous != null) {
				previous.setSlotIndex(-1);
			}
			child.setData(data);
		}

		if (data != null) {
			data.setStack(stack);
			data.attachOwner(this);
			data.setSlotIndex(position);
		}
	}

	@Override
	public void onMenuItemSelected(Context context, int code) {
		// Other menu codes are ignored.
		if (code == 9) {
			ErrorMessageDialog dialog = ErrorMessageDialog.create(context, code, getErrorMessages());
			dialog.show();
		}
	}

	/**
	 * Missing attributes default to 0; going through setX and setY lets subclass overrides see the
	 * values.
	 */
	protected void loadPosition(Context context, XmlPullParser parser, StackProject project, BlockContainer container) {
		int x = XmlAttributes.readInt(parser, "x", 0);
		int y = XmlAttributes.readInt(parser, "y", 0);
		setX(x);
		setY(y);
	}

	@Override
	public void attachOwner(Object owner) {
		this.owner = owner;
	}

	@Override
	public void addMenuItems(ArrayList list) {
		// The marker is offered only while the block is flagged.
		if (hasError()) {
			list.add(BlockDefaults.flagMarker());
		}
	}

	@Override
	public void onEnter(StackController controller) {
		// Clears dirty first, then runs cleanup, which subclasses may override, then forwards
		// handleEvent to each slot child in slot order.
		dirty = false;

		cleanup(controller);

		for (BaseBlock child : (ArrayList<BaseBlock>) parameters) {
			child.handleEvent(controller);
		}
	}

	@Override
	public void prepareAt(StackController controller, int value) {
	}

	@Override
	public void setStack(Stack stack) {
		// Only slot children receive the stack; children held in inputs alone are not updated.
		this.stack = stack;

		for (BaseBlock child : (ArrayList<BaseBlock>) parameters) {
			child.attachStack(stack);
		}
	}

	@Override
	public void bindParameters(ParameterProvider provider, Block block) {
		if (block == null) {
			return;
		}

		view = block.getView();

		int count = parameters.size();
		for (int i = 0; i < count; i++) {
			BaseBlock child = (BaseBlock) parameters.get(i);
			BaseBlock source = block.getSlot(i);
			child.bindParameter(provider, source);
		}
	}

	/**
	 * Null children are ignored; a BaseBlock gets the next slot position, as in addParam.
	 */
	public void addInput(BaseBlock2 child) {
		if (child != null) {
			inputs.add(child);
			if (child instanceof BaseBlock) {
				BaseBlock param = (BaseBlock) child;
				param.setPosition(parameters.size());
				parameters.add(param);
			}
		}
	}

	@Override
	public void setView(BlockView view) {
		this.view = view;
	}

	@Override
	public void setViewAt(BlockView view, int index) {
	}

	/**
	 * Written as decimal strings, which loadPosition reads back.
	 */
	protected void savePosition(XmlSerializer writer, BlockContainer container) throws IOException {
		writer.attribute(null, "x", String.valueOf(posX));
		writer.attribute(null, "y", String.valueOf(posY));
	}

	@Override
	public void setSelected(boolean selected) {
		// The selected state is stored in enabled, which isVisible requires.
		enabled = selected;
	}

	/**
	 * Passing active false changes nothing, so this never clears the flag; a zero param flags
	 * without recording a code, and repeated codes are appended again.
	 */
	public void setFlagged(boolean active, int param) {
		if (active) {
			flagged = true;
			if (param != 0) {
				settings.add(param);
			}
		}
	}

	/**
	 * False when getInfoIfAllowed gives no value.
	 */
	protected boolean getBooleanParam(int index, boolean flag) {
		Value value = getInfoIfAllowed(index, flag);
		return value == null ? false : KoreanPostpositions.isOne(value);
	}

	/**
	 * Returns -1 when the slot is missing, or occupied by data while flag is false; otherwise the
	 * child's count.
	 */
	protected int getIntParam(int index, boolean flag) {
		BaseBlock child = getSlot(index);
		if (child == null || (!flag && child.getData() != null)) {
			return -1;
		}

		return child.getCount();
	}

	@Override
	public int getLabelIndex(boolean vertical) {
		return 0;
	}

	@Override
	public String formatHtml(SyntaxGenerator generator) {
		return "";
	}

	@Override
	public Stack getStack() {
		return stack;
	}

	@Override
	public void setY(int y) {
		posY = y;
	}

	/**
	 * Position attributes are read first. Events are then walked until END_DOCUMENT (1) or this
	 * element's own end tag (3). Only start tags named "data", in any
	 * case, fill slots, one each in order. Data beyond the slot count is ignored, and checked
	 * exceptions are rethrown unchecked.
	 */
	@Override
	public void readXml(Context context, XmlPullParser parser, StackProject project, BlockContainer container) {
		try {
			loadPosition(context, parser, project, container);
			// The depth of this element's start tag; an END_TAG back at this depth ends the loop,
			// so sibling elements are not consumed.
			int depth = parser.getDepth();
			int event = parser.next();
			int slotIndex = 0;
			int slotCount = parameters.size();

			while (event != 1) {
				if (event == 3 && parser.getDepth() <= depth) {
					break;
				}
				if (event == 2) {
					String name = parser.getName();
					// The slotIndex guard drops any data element beyond the last slot.
					if ("data".equalsIgnoreCase(name) && slotIndex < slotCount) {
						slotIndex = loadDataChild(context, parser, project, container, slotIndex);
					}
				}

				event = parser.next();
				// Also stops if the parser has moved above the starting depth.
				if (parser.getDepth() < depth) {
					break;
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	protected void refreshLabels(BlockView view) {
		if (view != null) {
			view.refreshLabels();
		}
	}

	@Override
	public void writeXml(XmlSerializer writer, BlockContainer container) {
		try {
			// Attributes are written before any child tag, as XmlSerializer requires.
			writer.attribute("http://www.w3.org/2001/XMLSchema-instance", "type", HexUtil.describeObject(this));
			savePosition(writer, container);

			// Slots whose child has no handler write no element at all.
			for (BaseBlock child : (ArrayList<BaseBlock>) parameters) {
				DataHandler handler = child.getHandler();
				if (handler != null) {
					writer.startTag(null, "data");
					handler.writeXml(writer, container);
					writer.endTag(null, "data");
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public boolean canLeave(StackController controller) {
		return true;
	}

	protected int getRoParticleParam(int index, boolean flag) {
		Value value = getInfoIfAllowed(index, flag);
		// 0 when no value is available.
		return value == null ? 0 : KoreanPostpositions.needsRoParticle(value);
	}

	@Override
	public Object getOwner() {
		return owner;
	}

	@Override
	public String formatCode(SyntaxGenerator generator) {
		// Default code text comes from the generator's template, not from the block's slots.
		return generator.getTemplate(3);
	}

	@Override
	public void onExit(StackController controller) {
		// halt sets dirty before each slot child gets releaseEvent.
		halt();

		for (BaseBlock child : (ArrayList<BaseBlock>) parameters) {
			child.releaseEvent(controller);
		}
	}

	@Override
	public int getX() {
		return posX;
	}

	protected int getTopicParticleParam(int index, boolean flag) {
		Value value = getInfoIfAllowed(index, flag);
		// 0 when no value is available.
		return value == null ? 0 : KoreanPostpositions.needsTopicParticle(value);
	}

	@Override
	public BaseBlock getSlot(int index) {
		// Single bounds-checked lookup behind most accessors; negative or past-the-end indexes
		// give null.
		return index < 0 || index >= parameters.size() ? null : (BaseBlock) parameters.get(index);
	}

	@Override
	public void finish(StackController controller) {
		// Only containers register with the controller; isContainer is false here, so this does
		// nothing unless a subclass overrides it.
		if (isContainer()) {
			controller.startBlock(this);
		}
	}

	@Override
	public int getY() {
		return posY;
	}

	protected int getSubjectParticleParam(int index, boolean flag) {
		Value value = getInfoIfAllowed(index, flag);
		// 0 when no value is available.
		return value == null ? 0 : KoreanPostpositions.needsSubjectParticle(value);
	}

	/**
	 * Unlike getInfoIfAllowed, this returns the definition even when data is plugged in.
	 */
	public Value getParamInfo(int index) {
		BaseBlock child = getSlot(index);
		if (child == null) {
			return null;
		}

		return child.getDefinition();
	}

	@Override
	public void release(StackController controller) {
		// Counterpart of finish: containers are stopped, others do nothing.
		if (isContainer()) {
			controller.stopBlock(this);
		}
	}

	public DataBlock getDataBlock(int index) {
		BaseBlock child = getSlot(index);
		// Null when the slot is missing or empty.
		return child == null ? null : child.getData();
	}

	@Override
	public void cleanup(StackController controller) {
		dirty = false;
	}

	@Override
	public boolean isConnected() {
		return visible;
	}

	@Override
	public void detachInput(int index) {
		// The data block's slot index is set to -1 before the slot is emptied; its owner and stack
		// stay as they were.
		BaseBlock child = getSlot(index);
		if (child != null) {
			DataBlock data = child.getData();
			if (data != null) {
				data.setSlotIndex(-1);
			}

			child.setData((DataBlock) null);
		}
	}

	@Override
	public boolean isVisible() {
		// True only when both visible and enabled are set.
		return visible && enabled;
	}

	@Override
	public boolean isHighlighted() {
		return true;
	}

	protected boolean hasFlag(int index) {
		BaseBlock child = getSlot(index);
		// False for a missing slot.
		return child == null ? false : child.isTrue();
	}

	protected int getIntParamValue(int index) {
		BaseBlock child = getSlot(index);
		// 0 for a missing slot.
		return child == null ? 0 : child.getOffset();
	}

	@Override
	public BlockView getView() {
		return view;
	}

	protected float getFloatParam(int index) {
		BaseBlock child = getSlot(index);
		// 0.0f for a missing slot.
		return child == null ? 0.0f : child.getFraction();
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	protected Option getParamEntry(int index) {
		BaseBlock child = getSlot(index);
		// Null for a missing slot.
		return child == null ? null : child.getOption();
	}

	/**
	 * Both lists are emptied together so inputs and slots stay in line.
	 */
	protected void clearInputs() {
		inputs.clear();
		parameters.clear();
	}

	@Override
	public int getOffset(int index) {
		BaseBlock child = getSlot(index);
		// Missing slots give 0.
		return child == null ? 0 : child.getIndex();
	}

	@Override
	public ArrayList getChildren() {
		// The live list; adding to it directly bypasses slot registration.
		return inputs;
	}

	public int getParamTotal() {
		return parameters.size();
	}

	protected void resetParam(int index) {
		BaseBlock child = getSlot(index);
		if (child != null) {
			child.validate();
		}
	}

	public String getParamText(int index) {
		BaseBlock child = getSlot(index);
		// Missing slots give an empty string.
		return child == null ? "" : child.getText();
	}

	@Override
	public void invalidate() {
	}

	@Override
	public int[] getLabelIds() {
		return labelIds;
	}

	@Override
	public int count() {
		// Sums getDataNumber over slot children; a block with no slots returns 0.
		int total = 0;
		for (BaseBlock child : (ArrayList<BaseBlock>) parameters) {
			total += child.getDataNumber();
		}

		return total;
	}

	@Override
	public boolean hasError() {
		return flagged;
	}

	public void clearFlag() {
		flagged = false;
		settings.clear();
	}

	@Override
	public void update() {
		// Errors are cleared before each slot child reinitialises its data.
		clearFlag();

		for (BaseBlock child : (ArrayList<BaseBlock>) parameters) {
			child.initData();
		}
	}

	public IntList getErrorMessages() {
		// The live list, so later setFlagged or clearFlag calls show through it.
		return settings;
	}

	public boolean isContainer() {
		return false;
	}

	@Override
	public boolean checkActive() {
		// Follows isContainer, so overriding isContainer changes both.
		return isContainer();
	}

	@Override
	public void refresh() {
		// Calls finish on each slot child in slot order.
		for (BaseBlock child : (ArrayList<BaseBlock>) parameters) {
			child.finish();
		}
	}

	public boolean isDirty() {
		return dirty;
	}

	@Override
	public void halt() {
		dirty = true;
	}

	// Rethrows checked parser/serializer exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
