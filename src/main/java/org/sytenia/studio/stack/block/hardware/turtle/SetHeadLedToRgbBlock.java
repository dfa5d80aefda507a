/*
 * Turtle statement block that sets the head LED from three numeric red, green and blue parameters,
 * each declared with a 0 to 255 range. As a ColorHandler, isColorMatch writes a picked color into
 * the three params. applyColor then copies their text back into the view slots and refreshes
 * labels. A ColorPickerBlock input is attached at construction only when HardwareManager counts at
 * least one device. canLeave clamps each channel to 0..255 and hands the triple to setRgb on the
 * turtle device, if there is one.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ColorHandler;
import org.sytenia.studio.stack.blocks.ColorPickerBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class SetHeadLedToRgbBlock extends TurtleBrickBlock implements ColorHandler {

	public SetHeadLedToRgbBlock(Context context) {
		// Defaults to full red, with green and blue at zero.
		this(context, 0xff, 0, 0);
	}
	
	public SetHeadLedToRgbBlock(Context context, int red, int green, int blue) {
		super(context, 4, titleIds);
		
		// The params are added in the order red, green, blue, so they sit at indices 1, 2 and 3,
		// which every other method reads by number.
		RangedNumberVariable redValue = new RangedNumberVariable(R.string.title_head_led_red, 0, red);
		redValue.setMinimum(0);
		redValue.setMaximum(255);
		addParam(redValue);
		
		RangedNumberVariable greenValue = new RangedNumberVariable(R.string.title_head_led_green, 0, green);
		greenValue.setMinimum(0);
		greenValue.setMaximum(255);
		addParam(greenValue);
		
		RangedNumberVariable blueValue = new RangedNumberVariable(R.string.title_head_led_blue, 0, blue);
		blueValue.setMinimum(0);
		blueValue.setMaximum(255);
		addParam(blueValue);
		
		// With no device counted, the block has no picker input but still implements ColorHandler.
		if (HardwareManager.count() > 0) {
			addInput(new ColorPickerBlock());
		}
	}
	
	private SetHeadLedToRgbBlock(SetHeadLedToRgbBlock self) {
		super(self);
	}

	@Override
	public Block copy() {
		return createCopy();
	}
	
	@Override
	public String formatText(SyntaxGenerator syntax) {
		String r = getTextAt(1, syntax);
		String g = getTextAt(2, syntax);
		String b = getTextAt(3, syntax);
		
		return syntax.formatHardware(34144308, this, r, g, b);
	}
	
	@Override
	public void setViewAt(BlockView view, int index) {
		super.setViewAt(view, index);
		
		// Labels are refreshed only when the blue slot at index 3 is set, which happens once,
		// after the last of the three params.
		if (index == 3) {
			refreshLabels(view);
		}
	}

	@Override
	public boolean isColorMatch(int red, int green, int blue) {
		// Each setValue result is OR-ed into changed, so true comes back if any of the three calls
		// returned true.
		boolean changed = false;
		
		RangedNumberVariable redValue = (RangedNumberVariable) getParamInfo(1);
		changed |= redValue.setValue(red);
		
		RangedNumberVariable greenValue = (RangedNumberVariable) getParamInfo(2);
		changed |= greenValue.setValue(green);
		
		RangedNumberVariable blueValue = (RangedNumberVariable) getParamInfo(3);
		changed |= blueValue.setValue(blue);
		
		return changed;
	}

	@Override
	public void applyColor(BlockView view) {
		// Slots 1 to 3 get the param text in the same index order as the params themselves.
		view.setSlotText(1, getParamInfo(1).getText());
		view.setSlotText(2, getParamInfo(2).getText());
		view.setSlotText(3, getParamInfo(3).getText());
		
		refreshLabels(view);
	}

	@Override
	public int getLabelIndex(boolean advanced) {
		// The label choice depends on param 3 alone, through getRoParticleParam.
		return getRoParticleParam(3, advanced);
	}

	@Override
	public boolean canLeave(StackController stack) {
		TurtleBlock turtle = getTurtleDevice();
		
		if (turtle != null) {
			// Each channel is clamped to 0..255 on its own before the call; for example, 300
			// becomes 255 and -5 becomes 0.
			int red = getIntParamValue(1);
			
			if (red < 0) {
				red = 0;
			} else if (red > 255) {
				red = 255;
			}
			
			int green = getIntParamValue(2);
			
			if (green < 0) {
				green = 0;
			} else if (green > 255) {
				green = 255;
			}
			
			int blue = getIntParamValue(3);
			
			if (blue < 0) {
				blue = 0;
			} else if (blue > 255) {
				blue = 255;
			}
			
			// The device receives the three clamped values in a single call.
			turtle.setRgb(red, green, blue);
		}
		return true;
	}

	public SetHeadLedToRgbBlock createCopy() {
		return new SetHeadLedToRgbBlock(this);
	}

	private static final int[] titleIds = new int[] { R.string.block_turtle_set_head_led_to_rgb1, R.string.block_turtle_set_head_led_to_rgb2 };
}
