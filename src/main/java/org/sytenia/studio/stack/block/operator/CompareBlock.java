/*
 * Compares two text params, 0 and 2, with one of six relations chosen in menu param 1: offsets 0
 * to 5 are equal, not equal, greater, less, greater-or-equal and less-or-equal. getBooleanValue
 * and formatText both first decide whether the operands are numbers by trying Float.parseFloat on
 * their text, then pick either numeric comparison or lexicographic String.compareTo. formatText
 * takes the operand text from the LoopBlock in each slot and selects numeric templates 523 to 528
 * or string templates 529 to 534 to match, then applies the shared parenthesis wrapping.
 */
package org.sytenia.studio.stack.block.operator;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.BasicBooleanDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.ParenthesisBlock;
import org.sytenia.studio.stack.blocks.LoopBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.value.IndexedValue;
import org.sytenia.studio.stack.value.MenuChoiceValue;

import school.hamster.android.stack.R;

public final class CompareBlock extends BasicBooleanDataBlock implements ParenthesisBlock {
    private static final int[] titleIds = {R.string.block_operation};

    public CompareBlock(Context context) {
        // Both defaults are the text 9 with offset 0, so a new block compares 9 == 9 numerically
        // and is true.
        this(context, "9", "9", 0);
    }

    public CompareBlock(Context context, String leftText, String rightText, int operator) {
        super(context, 8, titleIds);
        addParam(new IndexedValue(R.string.title_text, leftText));
        addParam(new MenuChoiceValue(BlockDefaults.compareOperatorItems(context), operator));
        addParam(new IndexedValue(R.string.title_text, rightText));
    }

    private CompareBlock(CompareBlock block) {
        super(block);
    }

    @Override
    protected boolean getBooleanValue() {
        boolean result = true;
        String leftText = getParamText(0);
        String rightText = getParamText(2);
        int op = getOffset(1);
        float leftNumber;
        try {
            // If either text fails to parse, the exception lands in the catch below and the whole
            // comparison switches to strings. parseFloat also accepts forms such as NaN, Infinity
            // and surrounding whitespace, so those count as numbers. Example: 10 against 9 with
            // offset 2 is compared numerically and is true.
            leftNumber = Float.parseFloat(leftText);
            float rightNumber = Float.parseFloat(rightText);
            switch (op) {
                case 0:
                    // With NaN on either side, every numeric relation here is false except offset
                    // 1, which is true.
                    if (leftNumber != rightNumber) {
                        result = false;
                    }
                    return result;
                case 1:
                    if (leftNumber == rightNumber) {
                        result = false;
                    }
                    return result;
                case 2:
                    if (leftNumber > rightNumber) {
                        return result;
                    }
                    result = false;
                    return result;
                case 3:
                    if (leftNumber < rightNumber) {
                        return result;
                    }
                    result = false;
                    return result;
                case 4:
                    if (leftNumber >= rightNumber) {
                        return result;
                    }
                    result = false;
                    return result;
                case 5:
                    if (leftNumber <= rightNumber) {
                        return result;
                    }
                    result = false;
                    return result;
                default:
                    return false;
            }
        } catch (Exception e) {
            // The string fallback compares by UTF-16 code units and is case-sensitive, not
            // numeric: 10a against 9 with offset 2 gives false, because 1 sorts before 9.
            switch (op) {
                case 0:
                    if (leftText.compareTo(rightText) != 0) {
                        result = false;
                    }
                    return result;
                case 1:
                    if (leftText.compareTo(rightText) == 0) {
                        result = false;
                    }
                    return result;
                case 2:
                    if (leftText.compareTo(rightText) > 0) {
                        return result;
                    }
                    result = false;
                    return result;
                case 3:
                    if (leftText.compareTo(rightText) < 0) {
                        return result;
                    }
                    result = false;
                    return result;
                case 4:
                    if (leftText.compareTo(rightText) >= 0) {
                        return result;
                    }
                    result = false;
                    return result;
                case 5:
                    if (leftText.compareTo(rightText) <= 0) {
                        return result;
                    }
                    result = false;
                    return result;
                default:
                    return false;
            }
        }
    }

    public CompareBlock copy() {
        return new CompareBlock(this);
    }
    public Block copyBlock() {
        return copy();
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        DataBlock leftData;
        // Both operand slots are cast to LoopBlock, so each must hold one; its getText decides
        // whether the operand counts as a number, while its format supplies the emitted code.
        LoopBlock leftBlock = (LoopBlock) getSlot(0);
        LoopBlock rightBlock = (LoopBlock) getSlot(2);
        String leftText = leftBlock.getText();
        String rightText = rightBlock.getText();
        boolean leftNumber = false;
        // A successful parse only sets the flag; the parsed value itself is discarded.
        try {
            Float.parseFloat(leftText);
            leftNumber = true;
        } catch (Exception e) {
        }
        boolean rightNumber = false;
        try {
            Float.parseFloat(rightText);
            rightNumber = true;
        } catch (Exception e2) {
        }
        String content0 = leftBlock.format(gen);
        String content1 = rightBlock.format(gen);
        String result = "";
        int op = getOffset(1);
        // numeric comparison only when both texts parse as numbers, otherwise string comparison
        if (leftNumber && rightNumber) {
            switch (op) {
                // On the numeric path both contents are used exactly as formatted, with no quoting
                // or conversion.
                case 0:
                    result = gen.format(523, content0, content1);
                    break;
                case 1:
                    result = gen.format(524, content0, content1);
                    break;
                case 2:
                    result = gen.format(525, content0, content1);
                    break;
                case 3:
                    result = gen.format(526, content0, content1);
                    break;
                case 4:
                    result = gen.format(527, content0, content1);
                    break;
                case 5:
                    result = gen.format(528, content0, content1);
                    break;
            }
        } else {
            // On the string path, an operand with no attached data is a literal and gets double
            // quotes added. An operand fed by a data block goes through template 542 when its text
            // parsed as a number or its data is boolean, and is used as formatted otherwise.
            leftData = leftBlock.getData();
            if (leftData == null) {
                content0 = "\"" + content0 + "\"";
            } else if (leftNumber || leftData.isBoolean()) {
                content0 = gen.format(542, content0);
            }
            DataBlock rightData = rightBlock.getData();
            if (rightData == null) {
                content1 = "\"" + content1 + "\"";
            } else if (rightNumber || rightData.isBoolean()) {
                content1 = gen.format(542, content1);
            }
            switch (op) {
                case 0:
                    result = gen.format(529, content0, content1);
                    break;
                case 1:
                    result = gen.format(530, content0, content1);
                    break;
                case 2:
                    result = gen.format(531, content0, content1);
                    break;
                case 3:
                    result = gen.format(532, content0, content1);
                    break;
                case 4:
                    result = gen.format(533, content0, content1);
                    break;
                case 5:
                    result = gen.format(534, content0, content1);
                    break;
            }
        }
        // As in the other operator blocks, the result is wrapped in templates 0 and 1 only inside
        // a ParenthesisBlock owner; an offset outside 0 to 5 leaves an empty result.
        if (getOwner() instanceof ParenthesisBlock) {
            return new StringBuilder().append(gen.getTemplate(0)).append(result).append(
                    gen.getTemplate(1)).toString();
        }
        return result;
    }

    @Override
    public DataBlock duplicate() {
        return copy();
    }
}
