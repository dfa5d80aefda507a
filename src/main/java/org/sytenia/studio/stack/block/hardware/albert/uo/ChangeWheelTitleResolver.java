/*
 * Gives the string id of the title for ChangeWheelByBlock's speed parameter, chosen from the wheel
 * offset read at index 1: the left, right or both wheels' velocity variation. Any other offset
 * gives 0.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.resolvers.TitleResolver;

import school.hamster.android.stack.R;

class ChangeWheelTitleResolver implements TitleResolver {
	@Override
	public int getTitleId(Block block) {
		int id = 0;
		
		int wheel = block.getOffset(1);
		switch (wheel) {
		case 0: /* left */
			id = R.string.title_left_wheel_velocity_variation;
			break;
		case 1: /* right */
			id = R.string.title_right_wheel_velocity_variation;
			break;
		case 2: /* both */
			id = R.string.title_both_wheels_velocity_variation;
			break;
		}
		
		return id;
	}
}
