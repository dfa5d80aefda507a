/*
 * A brick with exactly two ControlStack bodies, each owned by this block. Almost every lifecycle
 * and tree operation (onEnter, prepareAt, setStack, onExit, finish, release, cleanup, update,
 * refresh, halt) runs on this block first and then on stack 0 and stack 1. XML holds this block's
 * own data followed by one <blocks> element per body, in body order. writeStacksXml writes that
 * layout and readStacksXml reads it back positionally. Subclasses supply the error string shown
 * when a body is empty, and they decide in canLeave how the two bodies run together.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import java.io.IOException;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.function.ParameterProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class ControlDoubleStack extends BasicBrickBlock implements ControlTopBrickBlock {

	/**
	 * The array size and the loops below fix the count at two. getStack and the XML reader depend
	 * on this order.
	 */
	private final ControlStack[] stacks = new ControlStack[2];
	/**
	 * Caches the last checkActive result, so isContainer reflects only the most recent check.
	 */
	private boolean pending;

	protected ControlDoubleStack(final Context context, final int[] resIds) {
		super(context, 2, resIds);
		for (int i = 0; i < 2; i++) {
			stacks[i] = new ControlStack(context);
			// Each body records this block as its owner, so walks up the owner chain from inside a
			// body reach this block.
			stacks[i].attachOwner(this);
		}
	}

	protected ControlDoubleStack(final ControlDoubleStack src) {
		super(src);
		for (int i = 0; i < 2; i++) {
			// Clones each body and reattaches it, so the copy owns its own bodies and does not
			// share them with src.
			stacks[i] = src.stacks[i].cloneBlock();
			stacks[i].attachOwner(this);
		}
	}

	protected abstract int getErrorResId();

	public int getExtraCount() {
		return 0;
	}

	@Override
	public void onEnter(final StackController controller) {
		super.onEnter(controller);
		for (final ControlStack stack : stacks) {
			stack.onEnter(controller);
		}
	}

	@Override
	public void prepareAt(final StackController controller, final int offset) {
		for (final ControlStack stack : stacks) {
			stack.prepareAt(controller, offset);
		}
	}

	@Override
	public void setStack(final Stack stack) {
		super.setStack(stack);
		for (final ControlStack sub : stacks) {
			sub.setStack(stack);
		}
	}

	@Override
	public void bindParameters(final ParameterProvider provider, final Block block) {
		// Binding is skipped entirely unless block is also a ControlDoubleStack. Bodies are then
		// paired by index: stack 0 with stack 0, stack 1 with stack 1.
		if (block instanceof ControlDoubleStack) {
			super.bindParameters(provider, block);
			final ControlDoubleStack other = (ControlDoubleStack) block;
			for (int i = 0; i < stacks.length; i++) {
				stacks[i].bindParameters(provider, other.getStack(i));
			}
		}
	}

	@Override
	public void readXml(final Context context, final XmlPullParser parser,
						final StackProject project, final BlockContainer blocks) {
		try {
			readStacksXml(context, parser, project, blocks);
		} catch (final Exception e) {
			// Any exception from parsing, checked or not, is rethrown unchanged to the caller.
			throw sneakyThrow(e);
		}
	}

	private void readStacksXml(final Context context, final XmlPullParser parser,
						final StackProject project, final BlockContainer blocks)
		throws XmlPullParserException, IOException {
		// Separate counters, so <blocks> and <data> children can be interleaved and are still
		// matched by position.
		int stacksRead = 0;
		int dataRead = 0;
		setX(XmlAttributes.readInt(parser, "x", 0));
		setY(XmlAttributes.readInt(parser, "y", 0));
		// The depth of this block's opening tag. The loop ends at its matching end tag so that the
		// parser stops within this element.
		final int storyDepth = parser.getDepth();
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.END_TAG && parser.getDepth() <= storyDepth) {
				break;
			}
			if (eventType == XmlPullParser.START_TAG) {
				final String tag = parser.getName();
				if ("blocks".equalsIgnoreCase(tag)) {
					// A third or later <blocks> element is ignored. Fewer than two leaves the
					// remaining bodies as they were built.
					if (stacksRead < stacks.length) {
						stacks[stacksRead].readXml(context, parser, project, blocks);
						stacksRead++;
					}
				} else if ("data".equalsIgnoreCase(tag)) {
					if (dataRead < getParamTotal()) {
						// loadDataChild returns the updated count. Once it reaches
						// getParamTotal(), further <data> elements are skipped.
						dataRead = loadDataChild(context, parser, project, blocks, dataRead);
					}
				}
			}
			eventType = parser.next();
			// Leaves once the parser rises above the opening tag's depth, so sibling elements are
			// not consumed.
			if (parser.getDepth() < storyDepth)
				break;
		}
	}

	@Override
	public void writeXml(final XmlSerializer serializer, final BlockContainer blocks) {
		try {
			writeStacksXml(serializer, blocks);
		} catch (final IOException e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked parser/serializer exceptions without declaring them, as BasicBlock does.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void writeStacksXml(final XmlSerializer serializer, final BlockContainer blocks)
		throws IOException {
		// The parent's data is written first and the two bodies after, which is the order
		// readStacksXml expects.
		super.writeXml(serializer, blocks);
		for (final ControlStack stack : stacks) {
			serializer.startTag(null, "blocks");
			stack.writeXml(serializer, blocks);
			serializer.endTag(null, "blocks");
		}
	}

	@Override
	public void onExit(final StackController controller) {
		super.onExit(controller);
		for (final ControlStack stack : stacks) {
			stack.onExit(controller);
		}
	}

	@Override
	public void finish(final StackController controller) {
		super.finish(controller);
		for (final ControlStack stack : stacks) {
			stack.finish(controller);
		}
	}

	@Override
	public void release(final StackController controller) {
		super.release(controller);
		for (final ControlStack stack : stacks) {
			stack.release(controller);
		}
	}

	@Override
	public void cleanup(final StackController controller) {
		super.cleanup(controller);
		for (final ControlStack stack : stacks) {
			stack.cleanup(controller);
		}
	}

	public ControlStack getStack(final int offset) {
		// Returns null for any offset other than 0 or 1.
		return offset >= 0 && offset < stacks.length ? stacks[offset] : null;
	}

	@Override
	public int count() {
		// Sums this block's own count with each body's count. For example, if super gives 1 and
		// the bodies report 4 and 2, the total is 7.
		int count = super.count();
		for (final ControlStack stack : stacks) {
			count += stack.count();
		}
		return count;
	}

	@Override
	public void clearFlag() {
		boolean flagged = false;
		super.clearFlag();
		for (final ControlStack stack : stacks) {
			// One empty body is enough to flag the block.
			if (stack.getBlockCount() == 0) {
				flagged = true;
				break;
			}
		}
		// Always called, so an earlier flag is removed once both bodies contain blocks.
		setFlagged(flagged, getErrorResId());
	}

	@Override
	public void update() {
		super.update();
		for (final ControlStack stack : stacks) {
			stack.update();
		}
	}

	@Override
	public boolean isContainer() {
		return pending;
	}

	@Override
	public boolean checkActive() {
		// Reset before the scan, so a body that was active earlier but is not now clears the
		// state.
		pending = false;
		for (final ControlStack stack : stacks) {
			if (stack.checkActive()) {
				pending = true;
				break;
			}
		}
		return pending;
	}

	@Override
	public void refresh() {
		super.refresh();
		for (final ControlStack stack : stacks) {
			stack.refresh();
		}
	}

	@Override
	public void halt() {
		super.halt();
		for (final ControlStack stack : stacks) {
			stack.halt();
		}
	}
}
