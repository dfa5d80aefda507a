/*
 * Turtle statement block that sets a tempo in beats per minute, held in one float param with a
 * minimum of 1. formatText emits the param's text through the syntax generator. When a turtle
 * device is present, canLeave passes the value to setSpeed, raised to 1 if it is lower.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.TurtleBlock;
import org.sytenia.studio.stack.value.FloatValue;

import school.hamster.android.stack.R;

public final class SetTempoToBlock extends TurtleBrickBlock {

	public SetTempoToBlock(Context context) {
		// The default tempo is 60 bpm.
		this(context, 60.0f);
	}

	public SetTempoToBlock(Context context, float tempo) {
		super(context, 5, titleIds);
		
		FloatValue tempoValue = new FloatValue(R.string.title_tempo, R.string.unit_bpm, tempo);
		tempoValue.setMin(1.0f);
		addParam(tempoValue);
	}

	private SetTempoToBlock(SetTempoToBlock self) {
		super(self);
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	public String formatText(SyntaxGenerator syntax) {
		String bpm = getTextAt(1, syntax);
		return syntax.formatHardware(34144320, this, bpm);
	}

	@Override
	public boolean canLeave(StackController stack) {
		TurtleBlock turtle = getTurtleDevice();
		
		if (turtle != null) {
			float bpm = getFloatParam(1);
			
			// Values below 1 are raised to 1, so 0.5 or -10 both become 1; no upper bound is
			// applied here.
			if (bpm < 1.0f) {
				bpm = 1.0f;
			}
			turtle.setSpeed(bpm);
		}
		return true;
	}

	public SetTempoToBlock createCopy() {
		return new SetTempoToBlock(this);
	}

	private static final int[] titleIds = new int[] { R.string.block_set_tempo_to_bpm };
}
