/*
 * Reports one of the robot's two extension inputs as a float data block, with the choice at offset
 * 1 selecting input A (0) or input B (1). readFloat fetches the raw number from the hardware
 * returned by getSensor. formatFloat turns that number into display text and caches it until the
 * value or the chosen input changes. formatText emits one of two hardware calls for the same
 * choice, and copy and duplicate both go through the private copy constructor.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import java.util.Locale;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.DataBlockView;

import school.hamster.android.stack.R;

public final class ExtensionInputBlock extends HamsterSFloatNumberDataBlock {
	private static final int[] labelIds = new int[] {R.string.block_robot_sensor};
	/**
	 * lastMode, lastValue and cachedText form the display cache used by formatFloat.
	 */
	private int lastMode;
	private float lastValue;
	private String cachedText;

	public ExtensionInputBlock(Context context) {
		this(context, 0);
	}

	public ExtensionInputBlock(Context context, int mode) {
		super(context, 14, labelIds);
		addParam(new ArrayChoiceValue(BlockDefaults.getExtensionInputItems(context), mode));
	}

	private ExtensionInputBlock(ExtensionInputBlock src) {
		super(src);
	}

	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	protected float readFloat() {
		BaseHardware robot = getSensor();
		// Stays 0 when no robot is connected or the offset is neither 0 nor 1.
		float value = 0;
		if ( robot != null ) {
			switch( getOffset(1) ) {
				case 0:
					value = robot.getInputA();
					break;
				case 1:
					value = robot.getInputB();
					break;
			}
		}
		return value;
	}

	@Override
	protected String formatFloat(float value) {
		int mode = getOffset(1);
		// The null check forces the first format, because lastValue and lastMode both start at 0
		// and would otherwise match a first reading of 0 on input A. For example, 3.0 on input A
		// twice returns the cached string, while switching to input B reformats even though the
		// value is the same.
		if ( value != lastValue || mode != lastMode || cachedText == null ) {
			lastMode = mode;
			lastValue = value;
			BaseHardware robot = getSensor();
			boolean decimal = false;
			if ( robot != null ) {
				// inputs of type 5 are shown with two decimals
				if ( mode == 0 )
					decimal = ( robot.getIntProperty(4194315) == 5 );
				else
					decimal = ( robot.getIntProperty(4194316) == 5 );
			}
			// With decimals, %4.2f turns 3.7 into "3.70", using the default locale's separator.
			// Otherwise the int cast truncates toward zero, so 3.7 shows as "3".
			if ( decimal )
				cachedText = String.format(Locale.getDefault(), "%4.2f", value);
			else
				cachedText = "" + (int)value;
		}
		return cachedText;
	}

	@Override
	public ExtensionInputBlock copy() {
		return new ExtensionInputBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		String result = "";
		// An offset other than 0 or 1 leaves the result as an empty string.
		switch( getOffset(1) ) {
			case 0:
				result = syntax.formatHardware(33816587, this);
				break;
			case 1:
				result = syntax.formatHardware(33816588, this);
				break;
		}
		return result;
	}

	@Override
	public void setViewAt(BlockView view, int index) {
		super.setViewAt(view, index);
		// Only a DataBlockView placed at index 1 has its monitoring cleared. Every other view and
		// index gets only the superclass handling.
		if ( index == 1 && view instanceof DataBlockView )
			((DataBlockView)view).clearMonitoring();
	}

	@Override
	public DataBlock duplicate() {
		return copy();
	}
}
