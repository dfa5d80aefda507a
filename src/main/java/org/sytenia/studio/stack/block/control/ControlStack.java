/*
 * A brick whose body is an ordered list of child blocks, executed one at a time by repeated
 * canLeave calls. restart (run through cleanup) points currentBlock at child 0. finish sets
 * entering so that the next canLeave first calls finish on that child. canLeave then steps through
 * the children until one cannot leave yet, the list runs out, or isDirty() reports true. Children
 * added through addBlock or insertBlock take this block's Stack and this block as owner. When
 * reading XML, each child is created reflectively from its xsi:type class name. Most other
 * lifecycle calls run on this block first and then on each child in list order.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.BlockOwner;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.function.ParameterProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ControlStack extends BasicBrickBlock implements BlockOwner, ControlTopBrickBlock {

	/**
	 * A raw list of Block instances. Duplicate instances are never added, because both add paths
	 * check contains first.
	 */
	private final ArrayList blocks = new ArrayList();
	/**
	 * The child being executed. It is null before restart and after the list runs out.
	 */
	private Block currentBlock;
	/**
	 * The index of currentBlock. nextBlock increments it before looking up the child.
	 */
	protected int currentIndex;

	/**
	 * Set by finish and cleared by release or by the first canLeave. It makes the current child
	 * get finish exactly once before it is first asked to leave.
	 */
	private boolean entering;
	/**
	 * The result of the last checkActive, which isContainer returns.
	 */
	private boolean running;

	protected ControlStack(final Context context) {
		super(context, 2);
	}

	protected ControlStack(final Context context, int[] resIds) {
		super(context, 2, resIds);
	}

	protected ControlStack(final ControlStack src) {
		super(src);
		for (final Object object : src.blocks) {
			final Block block = (Block) object;
			// Each child is deep-copied through copy() and reparented by addBlock, so the clone
			// owns its own children.
			addBlock(block.copy());
		}
	}

	/**
	 * 0 by default. Subclasses return a string resource for the empty-body flag.
	 */
	protected int getErrorResId() {
		return 0;
	}

	public int getBlockCount() {
		return blocks.size();
	}

	public ArrayList getBlocks() {
		return blocks;
	}

	/**
	 * For example, with 3 children and currentIndex 2, this moves to 3 and returns null, which
	 * canLeave treats as the end of the body.
	 */
	protected Block nextBlock() {
		currentIndex++;
		return getBlock(currentIndex);
	}

	@Override
	public Block copy() {
		return cloneBlock();
	}

	/**
	 * An offset outside 0..size-1 appends to the end. A null block or one already in the list is
	 * ignored without error.
	 */
	public void insertBlock(final int offset, final Block block) {
		if (block != null && !blocks.contains(block)) {
			// The Stack and owner are set before the block is added, so the child already has both
			// by the time it is in the list.
			block.setStack(getStack());
			block.attachOwner(this);
			if (offset >= 0 && offset < blocks.size()) {
				blocks.add(offset, block);
			} else {
				blocks.add(block);
			}
		}
	}

	@Override
	public void onEnter(final StackController controller) {
		super.onEnter(controller);
		for (Object object : blocks) {
			final Block block = (Block)object;
			block.onEnter(controller);
		}
	}

	@Override
	public void prepareAt(final StackController controller, final int offset) {
		for (Object object : blocks) {
			final Block block = (Block)object;
			block.prepareAt(controller, offset);
		}
	}

	public void addBlock(final Block block) {
		if (block != null && !blocks.contains(block)) {
			block.setStack(getStack());
			block.attachOwner(this);
			blocks.add(block);
		}
	}

	@Override
	public void setStack(final Stack stack) {
		super.setStack(stack);
		for (final Object object : blocks) {
			final Block block = (Block) object;
			block.setStack(stack);
		}
	}

	/**
	 * Does nothing unless target is a ControlStack. Children are then paired by position and
	 * pairing stops at the shorter list: with 3 children here and 2 there, only the first two
	 * pairs are bound.
	 */
	@Override
	public void bindParameters(final ParameterProvider provider, final Block target) {
		if (target instanceof ControlStack) {
			super.bindParameters(provider, target);
			final Iterator iterator0 = blocks.iterator();
			final Iterator iterator1 = ((ControlStack) target).getBlocks().iterator();
			while (iterator0.hasNext() && iterator1.hasNext()) {
				final Block block0 = (Block) iterator0.next();
				final Block block1 = (Block) iterator1.next();
				block0.bindParameters(provider, block1);
			}
		}
	}

	@Override
	public void readXml(final Context context, final XmlPullParser parser,
								  final StackProject project, final BlockContainer container) {
		try {
			readStackXml(context, parser, project, container);
		} catch (final Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Each <blocks> child becomes one new child block, appended in document order. <data> children
	 * fill this block's own parameters up to getParamTotal().
	 */
	private void readStackXml(final Context context, final XmlPullParser parser,
								  final StackProject project, final BlockContainer container)
		throws XmlPullParserException, IOException {
		int count = 0;
		setX(XmlAttributes.readInt(parser, "x", 0));
		setY(XmlAttributes.readInt(parser, "y", 0));
		final int depth = parser.getDepth();
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// Stops at this element's own end tag, found by depth, so that elements after it are
			// left for the caller.
			if (eventType == XmlPullParser.END_TAG && parser.getDepth() <= depth) {
				break;
			}
			if (eventType == XmlPullParser.START_TAG) {
				final String tag = parser.getName();
				if ("blocks".equalsIgnoreCase(tag)) {
					// The xsi:type attribute of each <blocks> element names the child's class. If
					// the attribute is missing, the value is null and the replace below throws, so
					// the element is skipped.
					final String value = parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type");
					try {
						// The colons in the attribute are replaced with dots to form the class
						// name.
						final String className = value.replace(':', '.');
						// Passing false loads the class without initialising it. The type check
						// below runs before any instance is created.
						final Class<?> type = Class.forName(className, false, ControlStack.class.getClassLoader());
						if (Block.class.isAssignableFrom(type)) {
							// The class must have a public constructor that takes only a Context.
							// Otherwise an exception is thrown and the element is skipped.
							final Constructor ctor = type.getConstructor(Context.class);
							final Block block = (Block) ctor.newInstance(context);
							// The child is added before its readXml call, so it has a Stack and
							// owner while it reads its own content.
							addBlock(block);
							block.readXml(context, parser, project, container);
						}
					} catch (final Exception ignore) {
					}
				} else if ("data".equalsIgnoreCase(tag)) {
					// loadDataChild returns the new count of parameters read. This stops further
					// <data> elements once all parameters are filled.
					if (count < getParamTotal()) {
						count = loadDataChild(context, parser, project, container, count);
					}
				}
			}
			eventType = parser.next();
			if (parser.getDepth() < depth)
				break;
		}
	}

	/**
	 * Removes every listed child. A null list is ignored.
	 */
	public void removeBlocks(final ArrayList children) {
		if (children != null) {
			blocks.removeAll(children);
		}
	}

	public void removeBlock(final Block block) {
		if (block != null) {
			blocks.remove(block);
		}
	}

	@Override
	public void writeXml(final XmlSerializer serializer, final BlockContainer container) {
		try {
			writeStackXml(serializer, container);
		} catch (final IOException e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked parser/serializer exceptions without declaring them, as BasicBlock does.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void writeStackXml(final XmlSerializer serializer, final BlockContainer container)
		throws IOException {

		// This block's own data comes first and then one <blocks> element per child, matching what
		// readStackXml expects.
		super.writeXml(serializer, container);
		for (final Object object : blocks) {
			final Block block = (Block) object;
			serializer.startTag(null, "blocks");
			block.writeXml(serializer, container);
			serializer.endTag(null, "blocks");
		}
	}

	/**
	 * Steps through the children from currentBlock. It returns false while a child cannot leave
	 * yet, and true when the body is finished or isDirty() is set. For example, with children A,
	 * B, C that can each leave at once, one call after restart and finish runs finish on A, then
	 * releases A, and does the same for B and C, and then halts and returns true.
	 */
	@Override
	public boolean canLeave(final StackController controller) {
		Block block = currentBlock;
		if (block != null) {
			// This runs only on the first call after finish, so the current child is finished once
			// and not on every call.
			if (entering) {
				entering = false;
				block.finish(controller);
			}
			// The loop stops as soon as StackController reports that it is not running, and the
			// method then returns true.
			while (StackController.getRunning()) {
				// This is checked both before and after releasing the child, so a dirty state ends
				// the body without stepping further.
				if (isDirty()) {
					return true;
				}
				// Returning false leaves currentBlock unchanged, so the next call asks the same
				// child again.
				if (!block.canLeave(controller)) {
					return false;
				}
				block.release(controller);
				if (isDirty()) {
					return true;
				}
				block = nextBlock();
				currentBlock = block;
				// Past the last child the body halts and reports completion.
				if (block == null) {
					halt();
					return true;
				} else if (block == this) {
					restart(controller);
					finish(controller);
					return false;
				}
				block.finish(controller);
			}
		}
		// Also reached when there is no current child, for example an empty body, so an empty
		// stack finishes at once.
		return true;
	}

	public int indexOfBlock(final Block block) {
		return block == null ? -1 : blocks.indexOf(block);
	}

	@Override
	public void onExit(final StackController controller) {
		super.onExit(controller);
		for (Object object : blocks) {
			final Block block = (Block)object;
			block.onExit(controller);
		}
	}

	@Override
	public void finish(final StackController controller) {
		super.finish(controller);
		// Sets up the current child's finish call, which the next canLeave makes.
		entering = true;
	}

	@Override
	public void release(final StackController controller) {
		super.release(controller);
		entering = false;
	}

	/**
	 * Overridden to restart. Subclasses that call super.cleanup therefore reset the body position
	 * as well as their own state.
	 */
	@Override
	public void cleanup(final StackController controller) {
		restart(controller);
	}

	/**
	 * Calls the parent's cleanup, not this class's override, to avoid recursing back into restart.
	 * It then rewinds to child 0 and cleans up every child.
	 */
	protected void restart(final StackController controller) {
		super.cleanup(controller);
		currentBlock = null;
		currentIndex = 0;
		// With no children, currentBlock stays null, so canLeave returns true at once.
		if (getBlockCount() > 0) {
			currentBlock = getBlock(0);
		}
		for (Object object : blocks) {
			final Block block = (Block)object;
			block.cleanup(controller);
		}
	}

	/**
	 * Returns null for an out-of-range offset instead of throwing.
	 */
	public Block getBlock(final int offset) {
		return offset >= 0 && offset < blocks.size() ? (Block) blocks.get(offset) : null;
	}

	@Override
	public int count() {
		// Each child adds 1 plus its own count. For example, two children whose count() is 2 each
		// add 2 + 4 to super.count().
		int count = super.count() + blocks.size();
		for (Object object : blocks) {
			final Block block = (Block)object;
			count += block.count();
		}
		return count;
	}

	@Override
	public void clearFlag() {
		super.clearFlag();
		// An empty body is flagged with the subclass's error string. Otherwise the flag is
		// cleared.
		setFlagged(getBlockCount() == 0, getErrorResId());
	}

	@Override
	public void update() {
		super.update();
		for (Object object : blocks) {
			final Block block = (Block)object;
			block.update();
		}
	}

	@Override
	public boolean isContainer() {
		return running;
	}

	@Override
	public boolean checkActive() {
		// Reset first, then set by the first child that reports active. Later children are not
		// checked.
		running = false;
		for (Object object : blocks) {
			final Block block = (Block)object;
			if (block.checkActive()) {
				running = true;
				break;
			}
		}
		return running;
	}

	@Override
	public void refresh() {
		super.refresh();
		for (Object object : blocks) {
			final Block block = (Block)object;
			block.refresh();
		}
	}

	@Override
	public void halt() {
		super.halt();
		for (Object object : blocks) {
			final Block block = (Block)object;
			block.halt();
		}
	}

	public ControlStack cloneBlock() {
		return new ControlStack(this);
	}
}
