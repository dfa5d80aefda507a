/*
 * Block with no state of its own, whose copy builds a new separator through the private copy
 * constructor.
 */
package org.sytenia.studio.stack.block;

public final class SeparatorBlock extends BasicBlock {

	public SeparatorBlock() {
		super(-2);
	}

	private SeparatorBlock(SeparatorBlock src) {
		super(src);
	}
	
	@Override
	public Block copy() {
		return copySeparator();
	}
	
	public SeparatorBlock copySeparator() {
		return new SeparatorBlock(this);
	}

}
