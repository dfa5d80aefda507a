/*
 * Produces the letters of a text between two 1-based positions, both inclusive, as a string-valued
 * block, and also emits that expression as code and flags bad literal input. The constructor
 * registers three params in a fixed order: the from index (slot 0), the to index (slot 1) and the
 * text (slot 2). getRawText, formatText, clearFlag and getLabelIndex all read them by those
 * positions, so changing the addParam order breaks each of them. getRawText returns an empty
 * string for any out-of-range index instead of throwing, while clearFlag reports the same cases as
 * a visible error when the inputs are typed literals.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicStringDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.NumberDataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.blocks.LoopBlock;
import org.sytenia.studio.stack.blocks.SimpleBlock;
import org.sytenia.studio.stack.blocks.NumberSourceBlock;
import org.sytenia.studio.stack.selection.MappedSelection;
import org.sytenia.studio.stack.value.IndexMapper;
import org.sytenia.studio.stack.value.NumberVariable;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.value.TextVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class LettersFromToOfBlock extends BasicStringDataBlock {

    /**
     * Two title resources, chosen between by the index that getLabelIndex returns.
     */
    private static final int[] titleIds = {R.string.block_letters_from_to_of1, R.string.block_letters_from_to_of2};
    // Maps the "to" selection to the current text length (at least 1).
    private final IndexMapper mapper = new IndexMapper() {
        @Override
        public int map(int index) {
            // The text param is read on every call, so the mapped value follows edits to the text:
            // "hello" maps to 5, and an empty text maps to 1.
            int length = getParamText(2).length();
            return length >= 1 ? length : 1;
        }
    };

    public LettersFromToOfBlock(Context context) {
        // By default the block takes letters 1 to 2 of the default text.
        this(context, 1, 2, BlockDefaults.defaultText(context));
    }

    public LettersFromToOfBlock(Context context, int from, int to, String text) {
        super(context, 8, titleIds);
        RangedNumberVariable fromIndex = new RangedNumberVariable(R.string.title_index, R.string.unit_index, from);
        fromIndex.setMinimum(1);
        addParam(fromIndex);
        // The index items use the mapper, so a selection can stand for the text's current last
        // position rather than a fixed number.
        NumberVariable toIndex = new NumberVariable(R.string.title_index, R.string.unit_index, to, new MappedSelection(BlockDefaults.getIndexItems(context), mapper));
        toIndex.setMinimum(1);
        addParam(toIndex);
        addParam(new TextVariable(R.string.title_text, text));
    }

    private LettersFromToOfBlock(LettersFromToOfBlock b) {
        super(b);
    }

    @Override
    protected String getRawText() {
        String text = getParamText(2);
        int length = text.length();
        // An empty text yields "" before any slot is read, so the index checks below can assume a
        // length of at least 1.
        if (length < 1) return "";
        // Block indices are 1-based
        int fromIndex = getIntParamValue(0) - 1;
        // getNumberBlock returns null when no number block is attached, and in that case the
        // slot's own count and data decide the end index.
        NumberSourceBlock fromEndSlot = (NumberSourceBlock) getSlot(1);
        NumberDataBlock endDataBlock = fromEndSlot.getNumberBlock();
        // Without an attached block, a non-negative count selects the last letter
        int toIndex = endDataBlock == null ? (fromEndSlot.getCount() < 0 ? fromEndSlot.getIntData() - 1 : length - 1) : endDataBlock.toInt() - 1;
        // Out-of-range positions give "" instead of raising an exception: with "hello", a from of
        // 6 becomes index 5 and fails the test.
        if (fromIndex < 0 || fromIndex >= length) return "";
        if (toIndex < 0 || toIndex >= length) return "";
        // Reversed ranges are swapped rather than rejected: from 4 and to 2 on "hello" become
        // indices 1 and 3, which gives "ell".
        if (fromIndex > toIndex) {
            int temp = fromIndex;
            fromIndex = toIndex;
            toIndex = temp;
        }
        // substring excludes its end index, so the +1 makes the to position inclusive: from 1 and
        // to 2 on "hello" give "he".
        return text.substring(fromIndex, toIndex + 1);
    }

    @Override
    public Block copy() {
        return copyBlock();
    }

    public LettersFromToOfBlock copyBlock() {
        return new LettersFromToOfBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator g) {
        String start = getTextAt(0, g);
        String end = getTextAt(1, g);
        LoopBlock textSlot = (LoopBlock) getSlot(2);
        DataBlock textData = textSlot.getData();
        String text = textSlot.format(g);
        // With no attached data the slot holds literal text, which is wrapped in double quotes.
        // Numeric or boolean data first passes through another generator template.
        if (textData == null) {
            text = "\"" + text + "\"";
        } else if (textData.isNumeric() || textData.isBoolean()) {
            text = g.format(542, text);
        }
        return g.format(540, start, end, text);
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        // Only the to-index slot triggers a label refresh, because getLabelIndex depends on that
        // param alone.
        if (index == 1) refreshLabels(view);
    }

    @Override
    public int getLabelIndex(boolean parameter) {
        // A nonzero result from getIntParam(1, parameter) selects title 0, and zero selects title
        // 1.
        if (getIntParam(1, parameter) != 0) return 0;
        return 1;
    }

    @Override
    public DataBlock duplicate() {
        return copyBlock();
    }

    @Override
    public void clearFlag() {
        super.clearFlag();
        LoopBlock text = (LoopBlock) getSlot(2);
        // Only literal values are validated. Once the text or from slot holds attached data, the
        // method stops after the base class has cleared the flag.
        if (text.hasData()) return;
        SimpleBlock fromSlot = (SimpleBlock) getSlot(0);
        if (fromSlot.hasData()) return;
        // The literal text length comes from the slot's name, so an empty name gives length 0 and
        // any from index fails the check below.
        int length = text.getName().length();
        int fromIndex = fromSlot.getIntData() - 1;
        if (fromIndex < 0 || fromIndex >= length) {
            setFlagged(true, R.string.error_invalid_index);
            return;
        }
        NumberSourceBlock toSlot = (NumberSourceBlock) getSlot(1);
        if (!toSlot.hasData()) {
            // A negative count means a literal to index, which is checked against the length.
            // Otherwise the last letter is meant, as in getRawText, and only an empty text is an
            // error.
            if (toSlot.getCount() < 0) {
                int toIndex = toSlot.getIntData() - 1;
                setFlagged(toIndex < 0 || toIndex >= length, R.string.error_invalid_index);
            } else {
                setFlagged(length < 1, R.string.error_too_short_text);
            }
        }
    }
}
