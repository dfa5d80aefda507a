/*
 * Groups the operator blocks into a short list and a full list, and returns one of them by level.
 * The constructor creates each block once and adds that single reference to one or both lists, so
 * a block found in both is the same object and keeps the same relative order. getBlocks hands back
 * the field itself, so a caller that edits the result changes every later answer.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.operator.AndOrBlock;
import org.sytenia.studio.stack.block.operator.ArithmeticBlock;
import org.sytenia.studio.stack.block.operator.CompareBlock;
import org.sytenia.studio.stack.block.operator.ExponentialPowerOfBlock;
import org.sytenia.studio.stack.block.operator.JoinBlock;
import org.sytenia.studio.stack.block.operator.LengthOfBlock;
import org.sytenia.studio.stack.block.operator.LetterOfBlock;
import org.sytenia.studio.stack.block.operator.LettersFromToOfBlock;
import org.sytenia.studio.stack.block.operator.NotBlock;
import org.sytenia.studio.stack.block.operator.OperatorOfBlock;
import org.sytenia.studio.stack.block.operator.PowerOfBlock;
import org.sytenia.studio.stack.block.operator.QuotientOfBlock;
import org.sytenia.studio.stack.block.operator.RandomFromToBlock;
import org.sytenia.studio.stack.block.operator.RemainderOfBlock;

import school.hamster.android.stack.R;

public final class OperatorCategory extends BlockCategory
{
	/**
	 * Used for levels 1 and 2. It holds 13 entries: four arithmetic variants, quotient, remainder,
	 * random and six comparisons.
	 */
	private final ArrayList simpleBlocks = new ArrayList();
	/**
	 * Holds all 23 blocks. Its order is the same as simpleBlocks, with the extra blocks inserted
	 * between them.
	 */
	private final ArrayList allBlocks = new ArrayList();

	public OperatorCategory(Context context)
	{
		super(8, R.drawable.ic_category_title_operator,
				R.drawable.ic_category_operator, R.string.category_operator);

		// The block is kept in a local so that one instance is added to both lists rather than two
		// separate ones. The int picks the arithmetic variant, from 0 to 3.
		Object block = new ArithmeticBlock(context, 0);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new ArithmeticBlock(context, 1);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new ArithmeticBlock(context, 2);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new ArithmeticBlock(context, 3);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new QuotientOfBlock(context);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new RemainderOfBlock(context);
		simpleBlocks.add(block);
		allBlocks.add(block);

		// The power, exponential and operator-of blocks go into allBlocks only, so they appear at
		// every level other than 1 and 2.
		allBlocks.add(new PowerOfBlock(context));

		allBlocks.add(new ExponentialPowerOfBlock(context));

		allBlocks.add(new OperatorOfBlock(context));

		block = new RandomFromToBlock(context);
		simpleBlocks.add(block);
		allBlocks.add(block);

		// Each comparison is built with two preset operand strings and a variant index from 0 to
		// 5. Each index comes with its own pair of presets.
		block = new CompareBlock(context, "9", "9", 0);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new CompareBlock(context, "9", "2", 1);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new CompareBlock(context, "9", "2", 2);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new CompareBlock(context, "2", "9", 3);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new CompareBlock(context, "9", "2", 4);
		simpleBlocks.add(block);
		allBlocks.add(block);

		block = new CompareBlock(context, "2", "9", 5);
		simpleBlocks.add(block);
		allBlocks.add(block);

		// From here to the end of the constructor, the and/or, not and text blocks are added to
		// the full list only.
		allBlocks.add(new AndOrBlock(context, true, true, 0));

		allBlocks.add(new AndOrBlock(context, true, false, 1));

		allBlocks.add(new NotBlock(context));

		allBlocks.add(new JoinBlock(context));

		allBlocks.add(new LetterOfBlock(context));

		allBlocks.add(new LettersFromToOfBlock(context));

		allBlocks.add(new LengthOfBlock(context));
	}

	@Override
	public ArrayList getBlocks(int level)
	{
		// Levels 1 and 2 share the short list. Every other value, including 0, negatives and
		// anything above 2, falls through to the full list.
		switch (level)
		{
			case 1:
			case 2:
				return simpleBlocks;

			default:
				return allBlocks;

		}
	}

}
