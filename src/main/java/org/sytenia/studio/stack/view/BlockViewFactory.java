/*
 * Maps a block model to its view class by runtime type and asks that class to build the view. The
 * first matching instanceof check wins, so the order matters wherever a block is an instance of
 * more than one listed type. A null inflater, parent or block, or a block of none of the listed
 * kinds, yields null.
 */
package org.sytenia.studio.stack.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.BooleanDataBlock;
import org.sytenia.studio.stack.block.BrickBlock;
import org.sytenia.studio.stack.block.HatBlock;
import org.sytenia.studio.stack.block.NumberDataBlock;
import org.sytenia.studio.stack.block.control.ControlTopBrickBlock;
import org.sytenia.studio.stack.block.function.FunctionBlock;
import org.sytenia.studio.stack.block.function.ParameterBlock;

public final class BlockViewFactory {
	public static BlockView createView(LayoutInflater inflater, ViewGroup parent, Block block) {
		BlockView view = null;
		if (inflater == null || parent == null || block == null) {
			return null;
		} else if (block instanceof BooleanDataBlock) {
			// A parameter block that is also a boolean data block gets the parameter view rather
			// than the plain data view; the number branch below works the same way.
			if (block instanceof ParameterBlock) {
				view = BooleanParameterBlockView.create(inflater, parent, (ParameterBlock) block);
			} else {
				view = BooleanDataBlockView.create(inflater, parent, (BooleanDataBlock) block);
			}
		} else if (block instanceof NumberDataBlock) {
			if (block instanceof ParameterBlock) {
				view = NumberParameterBlockView.create(inflater, parent, (ParameterBlock) block);
			} else {
				view = NumberDataBlockView.create(inflater, parent, (NumberDataBlock) block);
			}
		} else if (block instanceof FunctionBlock) {
			view = FunctionBrickView.create(inflater, parent, (FunctionBlock) block);
		} else if (block instanceof HatBlock) {
			view = HatBrickView.create(inflater, parent, (HatBlock) block);
		} else if (block instanceof ControlTopBrickBlock) {
			view = ControlTopBrickView.inflate(inflater, parent, (ControlTopBrickBlock)block);
		} else if (block instanceof BrickBlock) {
			view = BrickView.inflate(inflater, parent, (BrickBlock) block);
		}
		return view;
	}
}
