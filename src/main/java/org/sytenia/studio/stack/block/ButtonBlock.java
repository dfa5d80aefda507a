/*
 * Base for blocks that carry a fixed button id; subclasses define onClick, and isToggle is false
 * unless overridden.
 */
package org.sytenia.studio.stack.block;

public abstract class ButtonBlock extends BasicBlock {

	private final int buttonId;
	
	protected ButtonBlock(int buttonId) {
		super(-2);
		this.buttonId = buttonId;
	}
	
	protected ButtonBlock(ButtonBlock src) {
		super(src);
		this.buttonId = src.buttonId;
	}
	
	public boolean isToggle() {
		return false;
	}
	
	public abstract void onClick();
	
	public int getButtonId() {
		return buttonId;
	}
}
