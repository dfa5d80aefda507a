/*
 * Base for the function definition and call blocks: each carries a function id and adds a function
 * item to the block menu while no program is running.
 */
package org.sytenia.studio.stack.block.function;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBlock;
import org.sytenia.studio.stack.block.BrickBlock;

public abstract class AbstractFunctionBlock extends BasicBlock implements BrickBlock {
	/**
	 * Id used to look the function up through container.getFunctions().
	 */
	private int functionId;

	protected AbstractFunctionBlock(int functionId) {
		super(10);
		this.functionId = functionId;
	}

	/**
	 * Leaves functionId at 0 until setFunctionId is called, as readXml in the subclasses does.
	 */
	protected AbstractFunctionBlock(Context context) {
		super(10);
	}

	protected AbstractFunctionBlock(AbstractFunctionBlock source) {
		super(source);
		functionId = source.functionId;
	}

	@Override
	public void addMenuItems(ArrayList children) {
		super.addMenuItems(children);
		if (!StackController.getRunning())
			children.add(BlockDefaults.functionMenuItem());
	}

	protected void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	public int getFunctionId() {
		return functionId;
	}
}
