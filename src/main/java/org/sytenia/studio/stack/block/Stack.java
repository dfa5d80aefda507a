/*
 * Ordered container of child blocks that also runs them one at a time. Children enter through add,
 * insert or addAll, which give each one this stack as its stack and owner. A run begins at
 * onEnter, which enters every child and finishes the first, and then advances only inside
 * canLeave. The fields index and current track the running child and are reset by onEnter and
 * restart. readXml and writeXml store children as nested blocks elements carrying an XML Schema
 * instance type attribute.
 */
package org.sytenia.studio.stack.block;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.block.event.WhenReceiveBlock;
import org.sytenia.studio.stack.block.event.WhenRunClickedBlock;
import org.sytenia.studio.stack.block.function.ParameterProvider;
import org.sytenia.studio.stack.util.HexUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 블록들을 순서대로 담아 실행하는 스택 블록
 */

public final class Stack extends BasicBlock implements BlockOwner {

	/**
	 * Child blocks in run order; the add methods use contains to keep equal blocks out.
	 */
	private final ArrayList blocks;
	/**
	 * Cached by checkActive and returned by isContainer; false until checkActive first runs.
	 */
	private boolean active;
	/**
	 * Running child; null for an empty stack or once the end has been passed.
	 */
	private Block current;
	/**
	 * Position of current in blocks; nextBlock can push it past the end, where getBlockAt returns
	 * null.
	 */
	private int index;
	
	/**
	 * Deep copy: each child is copied and added, so copies point at the new stack, while the
	 * running position and active flag start at their defaults.
	 */
	private Stack(Stack src) {
		super(src);
		this.blocks = new ArrayList();
		for (Object block : src.blocks) {
			add(((Block) block).copy());
		}
	}
	
	private Block nextBlock() {
		++index;
		return getBlockAt(index);
	}
	
	/**
	 * Prepares another pass without calling onEnter: base cleanup, position back to the first
	 * child, then cleanup on every child.
	 */
	private void restart(StackController controller) {
		super.cleanup(controller);
		current = null;
		index = 0;
		if (getBlockCount() > 0) {
			current = getBlockAt(0);
		}
		for (Object block : blocks) {
			((Block)block).cleanup(controller);
		}
	}
	
	public Stack() {
		super(-1);
		this.blocks = new ArrayList();
	}
	
	public Stack(Context context) {
		super(-1);
		this.blocks = new ArrayList();
	}
	
	/// Header (logical block)
	
	public BlockContainer getHeader() {
		// The owner must be a BlockContainer or this cast fails; getOwner returns the same object.
		return (BlockContainer) super.getOwner();
	}

	/// Child Blocks
	
	public int getBlockCount() {
		return blocks.size();
	}

	public Block getBlockAt(int index) {
		// An out-of-range index gives null, which canLeave uses to detect the end of the stack.
		return (index < 0 || index >= blocks.size()) ? null : (Block) blocks.get(index);
	}

	public ArrayList getBlocks() {
		return blocks;
	}
	
	// append a block
	public void add(Block block) {
		// Null and already present blocks are ignored; stack and owner are set before the block is
		// stored.
		if (block == null || blocks.contains(block)) { return; }
		block.setStack(this);
		block.attachOwner(this);
		blocks.add(block);		
	}
	
	// insert a block
	public void insert(int index, Block block) {
		if (block == null || blocks.contains(block)) { return; }
		block.setStack(this);
		block.attachOwner(this);
		// An index outside 0..size-1 appends, so inserting at size behaves like add.
		if (index < 0 || index >= blocks.size()) {
			blocks.add(block);
		} else {
			blocks.add(index, block);
		}
	}	
	
	// add all blocks
	public void addAll(ArrayList ss) {
		if (ss == null) { return; }
		ArrayList list = blocks;
		for (Object s : ss) {
			// Because list is blocks itself, repeats within ss after the first are skipped too.
			if (list.contains((Block)s)) { continue; }
			((Block)s).setStack(this);
			((Block)s).attachOwner(this);
			list.add((Block)s);
		}
	}
	
	// remove a block
	public void remove(Block block) {
		if (block == null) { return; }
		// Only drops the block from the list; its stack and owner are not changed.
		blocks.remove(block);
	}	
	
	// remove all blocks
	public void removeAll(ArrayList ss) {
		if (ss == null) { return;	}
		blocks.removeAll(ss); 
	}
	
	// index of child
	public int indexOf(Block block) {
		return (block == null ? -1 : blocks.indexOf(block));
	}
	
	/// Definition
	
	public boolean isWhenStack() {
		// An empty stack is never a when stack.
		return (getBlockCount() > 0 ? getBlockAt(0) instanceof WhenBlock : false);
	}	
	
	@Override
	public Object getOwner() {
		return getHeader();
	}
	
	/// Conversion
	
	@Override
	public Block copy() {
		return copyStack();
	}
	
	public Stack copyStack() {
		return new Stack(this);
	}
	
	/// Parameter Access
	
	@Override
	public void bindParameters(ParameterProvider pp, Block param_handler) {	
		// Only a Stack can be paired child by child; any other handler leaves parameters unbound.
		if (param_handler instanceof Stack == false) {
			return;
		}
		Iterator i1 = blocks.iterator();
		Iterator i2 = ((Stack) param_handler).getBlocks().iterator();
		// Children pair by position and stop at the shorter list; for example 3 children against a
		// handler with 2 bind only the first two.
		while (i1.hasNext() && i2.hasNext()) {
			((Block) i1.next()).bindParameters(pp, (Block) i2.next());
		}

	}
	
	/// Execution
	
	@Override
	public void onEnter(StackController controller) {
		// Position is reset before children are entered, and only the first child gets finish
		// here; canLeave calls it on each later child as that child is reached.
		super.onEnter(controller);
		current = null;
		index = 0;
		if (getBlockCount() > 0) {
			current = getBlockAt(0);
		}
		for (Object block : blocks) {
			((Block)block).onEnter(controller);
		}
		if (current != null) {
			current.finish(controller);
		}
	}

	@Override
	public boolean canLeave(StackController controller) {
		// Advances through as many children as agree in one call: each is asked canLeave, released
		// when it agrees, and the next one gets finish. False means a child is still busy or the
		// stack restarted; true means it halted, turned dirty or running stopped.
		Block block = current;
		if (block == null) {
			return true;
		}
		while (StackController.getRunning()) {
			// A dirty stack stops advancing and reports it can be left.
			if (isDirty()) {
				return true;
			}
			if (block.canLeave(controller) == false) {
				return false;
			}
			block.release(controller);
			// Checked again after release so a change there stops advancing before the next child
			// is finished.
			if (isDirty()) {
				return true;
			}
			block = nextBlock();
			current = block;
			if (block == null) {
				// end of stack reached: decide by the first block whether to stop or start over
				block = getBlockAt(0);
				// Example: with children hat, A, B, releasing B moves index to 3, getBlockAt(3) is
				// null, and the hat decides; a WhenRunClickedBlock halts and returns true.
				if (block instanceof WhenRunClickedBlock) {
					halt();
					return true;
				}
				// Tested before the general WhenBlock case, so a receive hat gets
				// setReceived(true) before the restart.
				if (block instanceof WhenReceiveBlock) {
					((WhenReceiveBlock) block).setReceived(true);
					restart(controller);
					// False keeps the stack from being left; the next call resumes at the first
					// child.
					return false;
				}
				if (block instanceof WhenBlock) {
					restart(controller);
					return false;
				}
				halt();
				return true;
			}
			block.finish(controller);
		}
		// Reached only when StackController.getRunning() returns false.
		return true;
	}

	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		for (Object block : blocks) {
			((Block)block).onExit(controller);
		}
	}

	/**
	 * Empty because children are finished from onEnter and canLeave, not through the stack's own
	 * finish.
	 */
	@Override
	public void finish(StackController controller) {
	}

	/**
	 * Empty as well; children are released one by one inside canLeave.
	 */
	@Override
	public void release(StackController controller) {
	}
	
	/// Save and Load
	
	@Override
	public void readXml(Context context, XmlPullParser xpp, StackProject prj, BlockContainer my_data) {
		try {
			int cnt = 0;
			// Missing position attributes default to 0.
			int x = XmlAttributes.readInt(xpp, "x", 0);
			setX(x);
			
			int y = XmlAttributes.readInt(xpp, "y", 0);
			setY(y);

			// Depth of this stack's element; reading stops at the first end tag at or above it, so
			// later sibling elements stay unread.
			int depth = xpp.getDepth();
			int c = xpp.next();
			// Only the first getParamTotal data children are loaded; further data elements are
			// ignored.
			int leading = getParamTotal();
			while (c != XmlPullParser.END_DOCUMENT) {
				if (c == XmlPullParser.END_TAG && xpp.getDepth() <= depth) {
					break;
				}
				if (c == XmlPullParser.START_TAG) {
					String name = xpp.getName();
					if ("blocks".equalsIgnoreCase(name)) {
						// The class is named by the type attribute with ':' turned into '.', and
						// must offer a public constructor taking a Context.
						String type_name = xpp.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type");
						try {
							type_name = type_name.replace(':', '.');
							Class<? extends Block> cls = Class.forName(type_name, false, Stack.class.getClassLoader()).asSubclass(Block.class);
							Constructor<? extends Block> constuctor = cls.getConstructor(Context.class);
							Block sub = constuctor.newInstance(context);
				    		// Added before readXml so the child already has its stack and owner
				    		// while loading; if readXml throws, it stays added and its loading
				    		// stops.
				    		add(sub);
				    		sub.readXml(context, xpp, prj, my_data);
						} catch (Exception e) {
							// blocks that cannot be created are skipped
						}
					} else if ("data".equalsIgnoreCase(name) && cnt < leading) {
						// The result of loadDataChild becomes the new count checked against
						// leading.
						cnt = loadDataChild(context, xpp, prj, my_data, cnt);
					}
				}
			    c = xpp.next();
		        // Also stops once next() has moved out of this element.
		        if (xpp.getDepth() < depth) {
		        	break;
		        }
			}
		} catch (Throwable e) {
			// Parser and other checked exceptions are rethrown unchanged without being declared.
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void writeXml(XmlSerializer xml, BlockContainer my_data) {
		try {
			// The type attribute goes on the element the caller already opened; each child then
			// gets its own blocks element.
			String type_name = HexUtil.describeObject(this);
			xml.attribute("http://www.w3.org/2001/XMLSchema-instance", "type", type_name);
			for (Object s : blocks) {
				xml.startTag(null, "blocks");
				((Block) s).writeXml(xml, my_data);
				xml.endTag(null, "blocks");
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/// Structure Check
	
	@Override
	public void update() {
		for (Object block : blocks) {
			((Block)block).update();
		}
	}
	
	@Override
	public boolean isContainer() {
		// Reflects the last checkActive result, not the children's present state.
		return active;
	}
	
	@Override
	public boolean checkActive() {
		boolean active = false;
		for (Object block : blocks) {
			// Stops at the first active child, so later children's checkActive is not called in
			// that pass.
			if (((Block)block).checkActive()) {
				active = true;
				break;
			}
		}
		this.active = active;
		return active;
	}

	@Override
	public void refresh() {
		for (Object block : blocks) {
			((Block)block).refresh();
		}
	}

	@Override
	public int count() {
		// Adds each direct child to what it reports; e.g. two leaves reporting 0 plus a nested
		// stack holding 3 such leaves give 3 + 0 + 0 + 3 = 6.
		int cnt = blocks.size();
		for (Object block : blocks) {
			cnt += ((Block)block).count();
		}
		return cnt;
	}
	
	// Halt this block and its children
	@Override
	public void halt() {
		// Halts itself first, then every child.
		super.halt();
		for (Object block : blocks) {
			((Block)block).halt();
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call, so any Throwable passes out unwrapped;
		// the return type only lets callers write throw.
		throw (T) thrown;
	}
	
}
