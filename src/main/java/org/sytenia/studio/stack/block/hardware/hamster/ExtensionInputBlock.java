/*
 * Integer data block that reports one of two robot inputs, chosen by a list parameter at index 1:
 * offset 0 reads input A and offset 1 reads input B. readInt fetches the reading, formatInt turns
 * it into display text through a small cache, and formatText gives the matching code text. Setting
 * the view of that parameter clears monitoring on a data block parent.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.DataBlockView;

import school.hamster.android.stack.R;

public final class ExtensionInputBlock extends HamsterIntNumberDataBlock {
	private final static int[] labelIds = new int[] { R.string.block_robot_sensor };
	/**
	 * cache holds the text built for lastIndex and lastOffset; it is rebuilt whenever either
	 * changes or while it is still null.
	 */
	private String cache;
	private int lastIndex;
	private int lastOffset;

	public ExtensionInputBlock(Context context) {
		this(context, 0);
	}
	
	public ExtensionInputBlock(Context context, int value) {
		super(context, 14, labelIds);
		
		ArrayChoiceValue innerValue = new ArrayChoiceValue(
				BlockDefaults.getExtensionInputItems(context), value);
		addParam(innerValue);
	}
	
	private ExtensionInputBlock(ExtensionInputBlock origin) {
		super(origin);
	}

	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		String inputText;
		switch (getOffset(1)) {
		case 0:
			inputText = generator.formatHardware(33816587, this);
			break;
		case 1:
			inputText = generator.formatHardware(33816588, this);
			break;
		default:
			inputText = "";
			break;
		}
		
		return inputText;
	}
	
	@Override
	protected int readInt() {
		BaseHardware robot = getRobot();
		if (robot != null) {
			// The reading is narrowed with an int cast, which drops any fraction; without a robot,
			// or for any other offset, 0 is returned.
			switch (getOffset(1)) {
			case 0:
				return (int) robot.getInputA();
			case 1:
				return (int) robot.getInputB();
			}
		}
			
		return 0;
	}

	@Override
	protected String formatInt(int value) {
		int offset =  getOffset(1);
		// Example: value 37 at offset 0 builds "37", and a second call with 37 at offset 0 returns
		// the same string, while switching to offset 1 rebuilds it.
		if (value != lastIndex || offset != lastOffset || cache == null) {
			lastOffset = offset;
			lastIndex = value;
			
			cache = "" + value;
		}
		
		return cache;
	}
	
	@Override
	public void setViewAt(BlockView parent, int index) {
		super.setViewAt(parent, index);
		
		// The superclass update runs first; monitoring is cleared only for the list parameter's
		// view and only when the parent is a DataBlockView.
		if (index == 1 && parent instanceof DataBlockView) {
			((DataBlockView) parent).clearMonitoring();
		}
	}

	@Override
	public ExtensionInputBlock duplicate() {
		return new ExtensionInputBlock(this);
	}

	@Override
	public ExtensionInputBlock copy() {
		return new ExtensionInputBlock(this);
	}
}
