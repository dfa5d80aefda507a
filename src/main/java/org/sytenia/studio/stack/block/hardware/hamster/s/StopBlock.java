/*
 * Stops the robot when the block runs, and emits one fixed hardware command with no arguments when
 * script text is generated.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;

import school.hamster.android.stack.R;

public final class StopBlock extends HamsterSBrickBlock {
	private static final int[] labelIds = new int[] { R.string.block_stop, };

	public StopBlock(Context context) {
		super(context, 3, labelIds);
	}

	private StopBlock(StopBlock block) {
		super(block);
	}

	@Override
	public StopBlock copy() {
		return new StopBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.formatHardware(33816611, this);
	}

	@Override
	public boolean canLeave(StackController controller) {
		// With no hardware attached nothing is sent, yet canLeave still returns true, so execution
		// never stalls on this block.
		BaseHardware hardware = getSensor();
		if (hardware != null) { // 하드웨어가 설정되어 있을때만 동작 대상이 된다.
			hardware.stop();
		}
		return true; // 실행 완료되면 바로 나갈수 있다.
	}
}
