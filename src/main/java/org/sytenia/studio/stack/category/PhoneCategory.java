/*
 * Sorts the phone blocks into three lists and returns one of them by level. Level 1 gets only the
 * vibrate block and level 2 only the timed vibrate. Any other level gets the sensor block followed
 * by the same timed-vibrate instance, so that one object sits in two lists.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.hardware.phone.SensorBlock;
import org.sytenia.studio.stack.block.hardware.phone.VibrateBlock;
import org.sytenia.studio.stack.block.hardware.phone.VibrateForSecsBlock;

import school.hamster.android.stack.R;

public final class PhoneCategory extends HardwareCategory
{
	private final ArrayList vibrateBlocks = new ArrayList();
	private final ArrayList vibrateForSecsBlocks = new ArrayList();
	private final ArrayList sensorBlocks = new ArrayList();

	public PhoneCategory(Context context)
	{
		super(R.drawable.ic_category_title_phone, R.drawable.ic_category_phone,
				R.string.category_phone);

		// The sensor block is added first, so it comes before the shared timed-vibrate block in
		// sensorBlocks.
		sensorBlocks.add(new SensorBlock(context));

		vibrateBlocks.add(new VibrateBlock(context));
		VibrateForSecsBlock vibrateForSecsBlock = new VibrateForSecsBlock(context);
		vibrateForSecsBlocks.add(vibrateForSecsBlock);
		sensorBlocks.add(vibrateForSecsBlock);
	}

	@Override
	public ArrayList getBlocks(int level)
	{
		// The default branch covers 0, negatives and 3 and up. The field itself is returned, not a
		// copy.
		switch (level)
		{
			case 1:
				return vibrateBlocks;

			case 2:
				return vibrateForSecsBlocks;

			default:
				return sensorBlocks;

		}
	}
}
