/*
 * Holds the timer, timer-control and current-time blocks in one list, built once and returned
 * unchanged at every level.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.sensor.ControlTimerBlock;
import org.sytenia.studio.stack.block.sensor.CurrentTimeBlock;
import org.sytenia.studio.stack.block.sensor.TimerBlock;

import school.hamster.android.stack.R;

public final class SensorCategory extends BlockCategory
{
	private final ArrayList blocks = new ArrayList();

	public SensorCategory(Context context)
	{
		super(7, R.drawable.ic_category_title_sensor,
				R.drawable.ic_category_sensor, R.string.category_sensor);

		blocks.add(new TimerBlock(context));

		blocks.add(new ControlTimerBlock(context));

		blocks.add(new CurrentTimeBlock(context));
	}

	@Override
	public ArrayList getBlocks(int level)
	{
		// The level is ignored, and the same list object is returned on every call.
		return blocks;
	}

}
