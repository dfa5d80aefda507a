/*
 * Sets one or both robot wheels to a velocity percentage when the block runs, and builds the
 * script text for the same command. The constructor puts a wheel choice in slot 1 and a velocity
 * in slot 2, bounded to -100..100. titleSource, formatText, getLabelIndex and canLeave all read
 * the wheel choice by its offset, so the order left, right, both is shared by every switch here.
 * Loading older project files goes through parseChild, which maps legacy wheel names onto that
 * choice.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class SetWheelToBlock extends HamsterSBrickBlock {
	/**
	 * Picks the velocity field's title from the wheel selected in slot 1; an offset outside 0–2
	 * leaves the title id at 0.
	 */
	private static final TitleResolver titleSource = new TitleResolver() {
		@Override
		public int getTitleId(Block block) {
			int title = 0;

			int offset = block.getOffset(1);
			switch (offset) {
			case 0:
				title = R.string.title_left_wheel_velocity;
				break;
			case 1:
				title = R.string.title_right_wheel_velocity;
				break;
			case 2:
				title = R.string.title_both_wheels_velocity;
				break;
			}
			return title;
		}
	};

	private static final int[] labelIds = { R.string.block_set_wheel_to1,
			R.string.block_set_wheel_to2, R.string.block_set_wheel_to3,
			R.string.block_set_wheel_to4 };

	public SetWheelToBlock(Context context) {
		// The default block drives the left wheel (offset 0) at 30 percent.
		this(context, 0, 30f);
	}

	public SetWheelToBlock(Context context, int offset, float velocity) {
		super(context, 3, labelIds);

		addParam(new ArrayChoiceValue(BlockDefaults.getWheelChoices(context), offset)); // 바퀴
		FloatValue velocityValue = new FloatValue(titleSource,
				R.string.unit_perc, velocity);
		velocityValue.setMin(-100f);
		velocityValue.setMax(100f);
		addParam(velocityValue); // 속도
	}

	private SetWheelToBlock(SetWheelToBlock block) {
		super(block);
	}

	@Override
	public SetWheelToBlock copy() {
		return new SetWheelToBlock(this);
	}

	@Override
	public String formatText(SyntaxGenerator generator) {
		// Each wheel offset selects its own hardware format id, with the velocity text as the only
		// argument; any other offset returns an empty string.
		int offset = getOffset(1);
		String velocity = getTextAt(2, generator);
		String result = "";
		switch (offset) {
		case 0: // 왼쪽 바퀴
			result = generator.formatHardware(33816606,
					this, new String[] { velocity });
			break;
		case 1: // 오른쪽 바퀴
			result = generator.formatHardware(33816607,
					this, new String[] { velocity });
			break;
		case 2: // 모든 바퀴
			result = generator.formatHardware(33816608,
					this, new String[] { velocity });
			break;
		}
		return result;
	}

	@Override
	protected void parseChild(Context context, XmlPullParser parser,
			StackProject project, BlockContainer blocks, DataHandler handler) {
		int version = project.getVersion();
		// Version 1 files stored the wheel as a long name such as "left wheel", which is shortened
		// to "left" before it is selected by value. A string that matches none of the three passes
		// through unchanged, and a missing attribute leaves the current choice in place. Other
		// versions use the parent's parsing.
		if (version == 1) { // 기존 버전의 블록 또는 파일에서는 다음과 같이 처리한다.
			String wheel = parser.getAttributeValue(null, "value");
			if (wheel != null) {
				if (wheel.equals("left wheel")) {
					wheel = "left";
				} else if (wheel.equals("right wheel")) {
					wheel = "right";
				} else if (wheel.equals("both wheels")) {
					wheel = "both";
				}
				ArrayChoiceValue param = (ArrayChoiceValue) getParamInfo(1);
				param.selectByValue(wheel);
			}
		} else {
			super.parseChild(context, parser, project, blocks, handler);
		}
	}

	@Override
	public void setViewAt(BlockView view, int slot) {
		super.setViewAt(view, slot);

		// The label index is computed from both slot 1 and slot 2, so a change to either one must
		// redraw the labels.
		switch (slot) {
		case 1:
		case 2:
			refreshLabels(view);
			break;
		}
	}

	@Override
	public int getLabelIndex(boolean absolute) {
		// For example, both wheels (2) with a particle value of 1 gives 1*2+1 = 3, while the left
		// wheel with 1 gives 2; particle values 0 and 1 keep the index within the four labelIds.
		return getIntParam(1, absolute) == 2 ? getRoParticleParam(2, absolute) * 2 + 1
				: getRoParticleParam(2, absolute) * 2;
	}

	@Override
	public boolean canLeave(StackController controller) { // 아래로 나갈때는 무조건 나갈수
															// 있다.
		BaseHardware hardware = getSensor();
		if (hardware != null) { // 하드웨어가 설정되어 있을때만 동작 대상이 된다.
			int offset = getOffset(1);
			float velocity = getFloatParam(2);

			// 바퀴 속도를 -100~100 사이의 값으로 만든다.
			if (velocity < -100) {
				velocity = -100;
			} else if (velocity > 100) {
				velocity = 100;
			}

			switch (offset) {
			case 0:
				hardware.setLeftWheel(velocity);
				break;
			case 1:
				hardware.setRightWheel(velocity);
				break;
			case 2:
				hardware.setBothWheels(velocity);
				break;
			}
		}

		// Always returns true, so the stack moves on right after the wheel command without waiting
		// for the motors; with no hardware attached the block does nothing but still passes.
		return true;
	}
}
