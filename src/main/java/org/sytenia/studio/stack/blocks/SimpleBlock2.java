/*
 * Loop block whose loop definition is a TextModelVariable; it narrows LoopBlock's getter to that
 * type by casting, and copyLoop returns a SimpleBlock2 built by the copy constructor.
 */
package org.sytenia.studio.stack.blocks;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.value.TextModelVariable;
import org.sytenia.studio.stack.value.TextVariable;

public final class SimpleBlock2 extends LoopBlock {

    public SimpleBlock2(TextModelVariable textModelVariable) {
        super(textModelVariable);
    }

    protected SimpleBlock2(SimpleBlock2 simpleBlock2, Block block) {
        super(simpleBlock2, block);
    }

    @Override
    public int getBlockType() {
        return 10;
    }

    @Override
    public TextVariable getLoopDefinition() {
        // getData3 casts the inherited loop definition, so this override returns that same object
        // under the wider TextVariable type.
        return getData3();
    }

    public TextModelVariable getData3() {
        return (TextModelVariable) super.getLoopDefinition();
    }

    @Override
    public LoopBlock copyLoop(Block block) {
        return copy(block);
    }

    @Override
    public int reset() {
        return 17;
    }

    public SimpleBlock2 copy(Block block) {
        return new SimpleBlock2(this, block);
    }
}
