/*
 * Picks one character out of text param 1 at a position set by number param 0, whose menu choices
 * include last and random. The index param uses a MappedSelection whose IndexMapper turns menu
 * choices into 1-based positions from the current text length. getRawText and formatText read slot
 * 0 as a NumberSourceBlock to learn whether a data block, a menu mode or a fixed number supplies
 * the position. clearFlag flags an out-of-range fixed index, or an empty text, when neither slot
 * is fed by data.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import java.util.Random;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicStringDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.NumberDataBlock;
import org.sytenia.studio.stack.blocks.LoopBlock;
import org.sytenia.studio.stack.blocks.NumberSourceBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.IndexMapper;
import org.sytenia.studio.stack.value.NumberVariable;
import org.sytenia.studio.stack.value.TextVariable;
import org.sytenia.studio.stack.selection.MappedSelection;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class LetterOfBlock extends BasicStringDataBlock {
    private static final int[] titleIds = {R.string.block_letter_of1, R.string.block_letter_of2, R.string.block_letter_of3};
    /**
     * One Random instance serves both the index mapper and getRawText; each draw is separate, so
     * the mapped index and the evaluated letter need not match.
     */
    final Random random = new Random();
    // maps the menu choice (1 = last, 2 = random) to a 1-based letter index
    private final IndexMapper lengthProvider = new IndexMapper() {
        @Override
        public int map(int index) {
            // The result is 1-based and never below 1. Example with text abc: choice 1 maps to 3
            // and choice 2 to 1, 2 or 3; for a text shorter than 2, the random choice stays 1.
            int result = 1;
            switch (index) {
                case 1:
                    int length = LetterOfBlock.this.textLength();
                    if (length >= 1) {
                        result = length;
                    }
                    return result;
                case 2:
                    int textLength = LetterOfBlock.this.textLength();
                    if (textLength >= 2) {
                        result = LetterOfBlock.this.random.nextInt(textLength) + 1;
                    }
                    return result;
                default:
                    return 1;
            }
        }
    };

    public LetterOfBlock(Context context) {
        this(context, 1, BlockDefaults.defaultText(context));
    }

    public LetterOfBlock(Context context, int index, String text) {
        super(context, 8, titleIds);
        NumberVariable indexValue = new NumberVariable(R.string.title_index, R.string.unit_index,
                index, new MappedSelection(BlockDefaults.letterIndexItems(context), this.lengthProvider));
        indexValue.setMinimum(1);
        addParam(indexValue);
        addParam(new TextVariable(R.string.title_text, text));
    }

    private LetterOfBlock(LetterOfBlock block) {
        super(block);
    }

    final int textLength() {
        return getParamText(1).length();
    }

    @Override
    protected String getRawText() {
        int index;
        String text = getParamText(1);
        int length = text.length();
        if (length < 1) {
            return "";
        }
        NumberSourceBlock timer = (NumberSourceBlock) getSlot(0);
        NumberDataBlock block = timer.getNumberBlock();
        if (block == null) {
            // a negative mode means a fixed 1-based index was entered
            int mode = timer.getCount();
            if (mode < 0) {
                index = timer.getIntData() - 1;
            } else {
                // Mode 0 takes the first letter, 1 the last and 2 a fresh random position on each
                // evaluation; any other non-negative mode falls back to the first.
                switch (mode) {
                    case 0:
                        index = 0;
                        break;
                    case 1:
                        index = length - 1;
                        break;
                    case 2:
                        index = this.random.nextInt(length);
                        break;
                    default:
                        index = 0;
                        break;
                }
            }
        } else {
            // A plugged-in number block supplies a 1-based position, so 3 on hello selects index
            // 2, the letter l.
            index = block.toInt() - 1;
        }
        // Any position outside the text yields an empty string instead of an exception: position 9
        // on hello gives an empty string.
        if (index < 0 || index >= length) {
            return "";
        }
        return text.substring(index, index + 1);
    }
    public Block copyBlock() {
        return copy();
    }

    public LetterOfBlock copy() {
        return new LetterOfBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String index = null;
        NumberSourceBlock timer = (NumberSourceBlock) getSlot(0);
        DataBlock data = timer.getNumberBlock();
        if (data == null) {
            // In mode 2, template 7 is requested with the current text length. When that returns
            // null, or in any other mode, the code falls back to getIntData minus 1 as a literal
            // 0-based index.
            if (timer.getCount() == 2) {
                index = generator.getTemplateAt(7, textLength());
            }
            if (index == null) {
                index = Integer.toString(timer.getIntData() - 1);
            }
        } else {
            // The generated code subtracts 1 from the data block's expression as plain
            // concatenation, so an expression n becomes n- 1.
            index = new StringBuilder().append(data.formatText(generator)).append("- 1").toString();
        }
        LoopBlock loop = (LoopBlock) getSlot(1);
        data = loop.getData();
        String text = loop.format(generator);
        // The text operand is quoted or passed through template 542 under the same rules as
        // JoinBlock.
        if (data == null) {
            text = "\"" + text + "\"";
        } else if (data.isNumeric() || data.isBoolean()) {
            text = generator.format(542, text);
        }
        return generator.format(539, index, text);
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        if (index == 0) {
            refreshLabels(view);
        }
    }

    @Override
    public int getLabelIndex(boolean hidden) {
        int count = 0;
        switch (getIntParam(0, hidden)) {
            case 1:
                count = 1;
                break;
            case 2:
                count = 2;
                break;
        }
        return count;
    }

    @Override
    public DataBlock duplicate() {
        return copy();
    }

    @Override
    public void clearFlag() {
        // z holds the flag state and starts true, so a check raises its flag unless the condition
        // below clears it.
        boolean z = true;
        super.clearFlag();
        LoopBlock loop = (LoopBlock) getSlot(1);
        if (!loop.hasData()) {
            NumberSourceBlock timer = (NumberSourceBlock) getSlot(0);
            if (!timer.hasData()) {
                // These checks run only when neither slot is fed by data, and the length comes
                // from the text slot's getName. With a fixed index on abc, entering 3 gives index
                // 2 and passes, while 4 gives index 3 and is flagged; the early return stops the
                // too-short check from overriding that result.
                int length = loop.getName().length();
                if (timer.getCount() < 0) {
                    int index = timer.getIntData() - 1;
                    if (index >= 0 && index < length) {
                        z = false;
                    }
                    setFlagged(z, R.string.error_invalid_index);
                    return;
                }
                // For menu modes, only an empty text is flagged, as too short.
                if (length >= 1) {
                    z = false;
                }
                setFlagged(z, R.string.error_too_short_text);
            }
        }
    }
}
