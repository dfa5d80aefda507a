/*
 * Base for blocks that carry a definition value and may have a data block attached in its place.
 * Most reads go through getHandler, which returns the attached data when there is one and the
 * definition otherwise, so getText and format follow the data once setData is called. The event
 * and setup calls (handleEvent, releaseEvent, attachStack, initData, bindParameter) only forward
 * to the data and do nothing when none is attached. The copy constructor takes definition.copy()
 * and data.duplicate(), and attaches the duplicate to the new parent block.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.function.ParameterProvider;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.value.Value;

public abstract class BaseBlock extends BaseBlock2 {
    private final Value definition;
    /**
     * Optional, and null means the block reads its definition; each method that calls into it
     * checks for null first.
     */
    private DataBlock data;
    private int position;

    public abstract int getBlockType();

    public void releaseEvent(StackController stackController) {
        if (this.data != null) {
            this.data.onExit(stackController);
        }
    }

    /**
     * Subclasses with a boolean, an option, an index or a count override these defaults of false,
     * null, -1 and 0.
     */
    public boolean isTrue() {
        return false;
    }

    // an attached data block takes precedence over the block's own definition
    public DataHandler getHandler() {
        return this.data == null ? this.definition : this.data;
    }

    public Value getDefinition() {
        return this.definition;
    }

    public Option getOption() {
        return null;
    }

    public int getIndex() {
        return -1;
    }

    public void validate() {
    }

    public String getText() {
        return getHandler().getText();
    }

    public int getPosition() {
        return this.position;
    }

    public boolean hasData() {
        return this.data != null;
    }

    public int getOffset() {
        return 0;
    }

    public float getFraction() {
        return 0.0f;
    }

    /**
     * Reads the definition even when data is attached, unlike getText, which follows getHandler.
     */
    public String getName() {
        return this.definition.getText();
    }

    /**
     * Counts the attached data block together with the blocks nested in it, or 0 when nothing is
     * attached; for example, data holding two nested blocks gives 3.
     */
    public int getDataNumber() {
        return this.data == null ? 0 : this.data.count() + 1;
    }

    public int getCount() {
        return -1;
    }

    public void setData(DataBlock dataBlock) {
        this.data = dataBlock;
    }

    public void attachStack(Stack stack) {
        if (this.data != null) {
            this.data.setStack(stack);
        }
    }

    /**
     * Hands the other block's data, which may itself be null, to this block's data; nothing
     * happens if this block has no data or the other block is null.
     */
    public void bindParameter(ParameterProvider parameterProvider, BaseBlock baseBlock) {
        if (this.data != null && baseBlock != null) {
            this.data.bindParameters(parameterProvider, baseBlock.getData());
        }
    }

    public void initData() {
        if (this.data != null) {
            this.data.update();
        }
    }

    /**
     * Resets the definition on every call, and refreshes the data only when it is present.
     */
    public void finish() {
        this.definition.reset();
        if (this.data != null) {
            this.data.refresh();
        }
    }

    public DataBlock getData() {
        return this.data;
    }

    public void handleEvent(StackController stackController) {
        if (this.data != null) {
            this.data.onEnter(stackController);
        }
    }

    public String format(SyntaxGenerator syntaxGenerator) {
        return getHandler().formatText(syntaxGenerator);
    }

    public void setPosition(int i) {
        this.position = i;
    }

    /**
     * Leaves data null and position 0 until setData and setPosition are called.
     */
    protected BaseBlock(Value value) {
        this.definition = value;
    }

    protected BaseBlock(BaseBlock baseBlock, Block block) {
        super(baseBlock);
        this.definition = baseBlock.definition.copy();
        if (baseBlock.data == null) {
            this.data = null;
        } else {
            // The duplicate is attached to the block passed in, not to the owner of the source
            // block's data.
            this.data = baseBlock.data.duplicate();
            this.data.attachOwner(block);
        }
        this.position = baseBlock.position;
    }
}
