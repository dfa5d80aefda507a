/*
 * Holds the top-level blocks of one piece of project content, along with its FunctionManager and
 * an UndoManager kept in signals. Blocks join through addBlock, insertBlock or addBlocks, which
 * skip duplicates, detach the block from any stack and make this container its owner. loadFromXml
 * rebuilds functions and blocks from XML, and writeXml writes them back in the same order. refresh
 * must run before allStacksDone, because it rebuilds the stacks list that allStacksDone checks. A
 * lone start block at (50, 50) counts as no content.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.BlockOwner;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.event.WhenRunClickedBlock;
import org.sytenia.studio.stack.function.FunctionManager;
import org.sytenia.studio.stack.undo.UndoCommand;
import org.sytenia.studio.stack.undo.UndoListener;
import org.sytenia.studio.stack.undo.UndoManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class BlockContainer extends ValueItem implements BlockOwner {

    private final FunctionManager functions;
    private final UndoManager signals;
    private final ArrayList blocks;
    private final ArrayList stacks;

    protected BlockContainer() {
        signals = new UndoManager();
        functions = new FunctionManager();
        stacks = new ArrayList();
        blocks = new ArrayList();
    }

    /**
     * Returns null when no project is current.
     */
    public static BlockContainer getCurrent() {
        StackProject project = StackProject.current();
        return project == null ? null : project.getCurrentContent();
    }

    /**
     * Out-of-range indexes give null rather than throwing.
     */
    public Block getBlock(int index) {
        return index >= 0 && index < blocks.size()
                ? (Block) blocks.get(index)
                : null;
    }

    /**
     * The (50, 50) position is the one hasContent checks to treat a container as still empty.
     */
    public Block createStartBlock(Context context) {
        Block block = new WhenRunClickedBlock(context);
        block.setX(50);
        block.setY(50);
        return block;
    }

    /**
     * Empties the undo history, the collected stacks and the block list; the blocks' owner links
     * are left as they are.
     */
    @Override
    public void reset() {
        super.reset();
        signals.clear();
        stacks.clear();
        clearBlocks();
    }

    /**
     * A location outside 0..size-1 appends: with 3 blocks, location 1 inserts before the old
     * second block, while 3 or -1 adds at the end.
     */
    public void insertBlock(int location, Block block) {
        if (block != null && blocks.contains(block) == false) {
            block.setStack(null);
            block.attachOwner(this);
            if (location >= 0 && location < blocks.size()) {
                blocks.add(location, block);
            } else {
                blocks.add(block);
            }
        }
    }

    /**
     * Reads child elements until this element's end tag. "functions" goes to the FunctionManager,
     * "blocks" creates a block, and any other element goes to readExtra.
     */
    public void loadFromXml(Context context, XmlPullParser xml, StackProject project)
            throws IOException, XmlPullParserException {
        setVisible(XmlAttributes.readBoolean(xml, "selected", false));
        readHeader(xml);
        // Depth of this container's own element; both exit checks compare against it.
        int depth = xml.getDepth();
        int event = xml.next();
        // Reading stops at end of document or at this element's own end tag.
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && xml.getDepth() <= depth) {
                break;
            }
            if (event == XmlPullParser.START_TAG) {
                String element = xml.getName();
                if ("functions".equalsIgnoreCase(element)) {
                    functions.readFunction(context, xml, project, this);
                } else if ("blocks".equalsIgnoreCase(element)) {
                    // The xsi:type value names the block class with ':' where the package dots go.
                    String typeName = xml.getAttributeValue(
                            "http://www.w3.org/2001/XMLSchema-instance", "type");
                    try {
                        // Needs a public Block subclass with a (Context) constructor. A null or
                        // unknown type name throws, and the catch below skips it.
                        Block block =
                            Class.forName(typeName.replace(':', '.'))
                                .asSubclass(Block.class)
                                .getConstructor(Context.class).newInstance(context);
                        // Added before readXml, so the block already has this container as owner
                        // and a place in the list while it reads.
                        addBlock(block);
                        block.readXml(context, xml, project, this);
                    } catch (Exception e) {
                        // Blocks that cannot be created are skipped.
                    }
                } else {
                    readExtra(context, xml, project, element);
                }
            }
            event = xml.next();
            // Stops once the parser has moved above this element, for example after its end tag.
            if (xml.getDepth() < depth) {
                break; // from while loop.
            }
        } // while
    }

    /**
     * Subclasses read their own child elements here; unknown names are otherwise ignored.
     */
    protected void readExtra(Context context, XmlPullParser xml, StackProject project, String element) {
        // Do nothing in default implementation.
    }

    /**
     * A null list is ignored; every element must be a Block, and ones already present are skipped.
     */
    public void addBlocks(ArrayList items) {
        if (items != null) {
            ArrayList blocks = this.blocks;
            for (Object o : items) {
                Block block = (Block) o;
                if (blocks.contains(block) == false) {
                    block.setStack(null);
                    block.attachOwner(this);
                    blocks.add(block);
                }
            }
        }
    }

    /**
     * Rebuilds stacks from scratch: each block gets onEnter and checkActive, and only Stack blocks
     * whose isWhenStack is true are kept.
     */
    public void refresh(StackController context) {
        stacks.clear();
        for (Object o : blocks) {
            Block block = (Block) o;
            block.onEnter(context);
            block.checkActive();
            if (block instanceof Stack) {
                Stack stack = (Stack) block;
                if (stack.isWhenStack()) {
                    stacks.add(stack);
                }
            }
        }
    }

    public void addBlock(Block block) {
        if (block != null && blocks.contains(block) == false) {
            block.setStack(null);
            block.attachOwner(this);
            blocks.add(block);
        }
    }

    public void addObserver(UndoCommand o) {
        signals.push(o);
    }

    public void addHandler(UndoListener l) {
        signals.setListener(l);
    }

    protected void readHeader(XmlPullParser parser) {

    }

    /**
     * Functions are written first, then each block inside its own "blocks" element, the shape
     * loadFromXml reads. The undo history is marked saved only after every write succeeds.
     */
    protected void writeXml(XmlSerializer xml) throws IOException {
        functions.save(xml);
        for (Object o : blocks) {
            xml.startTag(null, "blocks");
            ((Block) o).writeXml(xml, this);
            xml.endTag(null, "blocks");
        }
        signals.markSaved();
    }

    /**
     * Leaves exactly the start block, so hasContent then returns false.
     */
    public void reset(Context context) {
        clearBlocks();
        addBlock(createStartBlock(context));
    }

    /**
     * Only takes the block out of the list; owner and stack links are not touched.
     */
    public void removeBlock(Block block) {
        if (block != null) {
            blocks.remove(block);
        }
    }

    /**
     * Always true when nothing is running. Otherwise one stack that is neither dirty nor able to
     * leave is enough to make it false. It checks only the stacks collected by the last refresh.
     */
    public boolean allStacksDone(StackController context) {
        if (StackController.getRunning() == false) {
            return true;
        }
        boolean done = true;
        for (Object o : stacks) {
            Stack stack = (Stack) o;
            if (!stack.isDirty() && !stack.canLeave(context)) {
                done = false;
            }
        }
        return done;
    }

    public int indexOf(Block block) {
        return block == null ? -1 : blocks.indexOf(block);
    }

    public void execute(StackController context) {
        for (Object o : blocks) {
            ((Block) o).onExit(context);
        }
    }

    public FunctionManager getFunctions() {
        return functions;
    }

    public boolean hasSignal() {
        return signals.canUndo();
    }

    public void resetSignal() {
        signals.undo();
    }

    public boolean isSignalActive() {
        return signals.isModified();
    }

    public void clearSignal() {
        signals.markDirty();
    }

    /**
     * False only for a single WhenRunClickedBlock still at (50, 50), the state reset(Context)
     * leaves behind.
     */
    public boolean hasContent() {
        if (getBlockCount() == 1) {
            Block block = getBlock(0);
            if (block instanceof WhenRunClickedBlock) {
                if (block.getX() == 50
                        && block.getY() == 50) {
                    return false;
                }
            }
        }
        return true;
    }

    public void clearBlocks() {
        blocks.clear();
    }

    public int getBlockCount() {
        return blocks.size();
    }

    /**
     * Returns the internal list itself; changes made through it skip the owner and stack steps of
     * addBlock.
     */
    public ArrayList getBlocks() {
        return blocks;
    }

    /**
     * Starts from the number of top-level blocks and adds each block's count(), taking one off per
     * Stack. For a plain block with count 1 and a Stack with count 3 this is 2 + 1 + 3 - 1 = 5.
     */
    public int getTotalSize() {
        int total = blocks.size();
        for (Object o : blocks) {
            Block block = (Block) o;
            total += block.count();
            if (block instanceof Stack) {
                total -= 1;
            }
        }
        return total;
    }

    public void resetBlocks() {
        for (Object o : blocks) {
            ((Block) o).update();
        }
    }

}
