/*
 * Sorts the turtle blocks into a basic list for level 1, a timed list for level 2 and a full list
 * for every other level. The lists are not nested: each level has its own motion blocks and its
 * own plain play-sound handling. LED, sound and sensor blocks needed at several levels are created
 * once, with the same reference added to each list. getBlocks returns the field itself rather than
 * a copy, so edits by a caller persist.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.hardware.turtle.BatteryStateBlock;
import org.sytenia.studio.stack.block.hardware.turtle.ButtonStateBlock;
import org.sytenia.studio.stack.block.hardware.turtle.ChangeBuzzerByBlock;
import org.sytenia.studio.stack.block.hardware.turtle.ChangeHeadLedByRgbBlock;
import org.sytenia.studio.stack.block.hardware.turtle.ChangeTempoByBlock;
import org.sytenia.studio.stack.block.hardware.turtle.ChangeWheelByBlock;
import org.sytenia.studio.stack.block.hardware.turtle.ChangeWheelsByLeftRightBlock;
import org.sytenia.studio.stack.block.hardware.turtle.ClearHeadLedBlock;
import org.sytenia.studio.stack.block.hardware.turtle.ClearSoundBlock;
import org.sytenia.studio.stack.block.hardware.turtle.ColorPatternBlock;
import org.sytenia.studio.stack.block.hardware.turtle.CrossIntersectionBlock;
import org.sytenia.studio.stack.block.hardware.turtle.FollowLineBlock;
import org.sytenia.studio.stack.block.hardware.turtle.FollowLineUntilBlackBlock;
import org.sytenia.studio.stack.block.hardware.turtle.FollowLineUntilBlock;
import org.sytenia.studio.stack.block.hardware.turtle.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.turtle.MoveBackwardCmSecBlock;
import org.sytenia.studio.stack.block.hardware.turtle.MoveBackwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.turtle.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.turtle.MoveForwardCmSecBlock;
import org.sytenia.studio.stack.block.hardware.turtle.MoveForwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.turtle.PivotAroundWheelDegSecInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.turtle.PivotAroundWheelUnitInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.turtle.PlayNoteBlock;
import org.sytenia.studio.stack.block.hardware.turtle.PlayNoteForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.turtle.PlaySoundBlock;
import org.sytenia.studio.stack.block.hardware.turtle.PlaySoundTimesBlock;
import org.sytenia.studio.stack.block.hardware.turtle.PlaySoundTimesUntilDoneBlock;
import org.sytenia.studio.stack.block.hardware.turtle.RestForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.turtle.SensorBlock;
import org.sytenia.studio.stack.block.hardware.turtle.SetBuzzerToBlock;
import org.sytenia.studio.stack.block.hardware.turtle.SetFollowingSpeedToBlock;
import org.sytenia.studio.stack.block.hardware.turtle.SetHeadLedToBlock;
import org.sytenia.studio.stack.block.hardware.turtle.SetHeadLedToColorBlock;
import org.sytenia.studio.stack.block.hardware.turtle.SetHeadLedToRgbBlock;
import org.sytenia.studio.stack.block.hardware.turtle.SetTempoToBlock;
import org.sytenia.studio.stack.block.hardware.turtle.SetWheelToBlock;
import org.sytenia.studio.stack.block.hardware.turtle.SetWheelsToLeftRightBlock;
import org.sytenia.studio.stack.block.hardware.turtle.StopBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TiltBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TouchingColorBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TurnAtIntersectionBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TurnBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TurnDegSecInPlaceBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TurnDegSecWithRadiusInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TurnUnitInPlaceBlock;
import org.sytenia.studio.stack.block.hardware.turtle.TurnUnitWithRadiusInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.turtle.WhenButtonStateBlock;
import org.sytenia.studio.stack.block.hardware.turtle.WhenColorPatternBlock;
import org.sytenia.studio.stack.block.hardware.turtle.WhenColorTouchedBlock;
import org.sytenia.studio.stack.block.hardware.turtle.WhenTiltBlock;

import school.hamster.android.stack.R;

public final class TurtleCategory extends HardwareCategory
{
	/**
	 * Level 1 list with 12 entries. Three untimed motion blocks and the plain play-sound block
	 * appear only here; the rest are shared with the other lists.
	 */
	private final ArrayList basicBlocks = new ArrayList();
	/**
	 * Level 2 list with 23 entries. Its five timed motion blocks appear in no other list.
	 */
	private final ArrayList timedBlocks = new ArrayList();
	/**
	 * List for any level other than 1 or 2, with 41 entries.
	 */
	private final ArrayList allBlocks = new ArrayList();

	public TurtleCategory(Context context)
	{
		// Unlike the BlockCategory subclasses, this constructor passes no leading number, only the
		// three resources.
		super(R.drawable.ic_robomation_turtle,
				R.drawable.ic_category_robomation_turtle,
				R.string.category_turtle);

		// motion
		basicBlocks.add(new MoveForwardBlock(context));

		// MoveForward, MoveBackward and Turn go into basicBlocks alone, so levels 2 and higher
		// never show them.
		basicBlocks.add(new MoveBackwardBlock(context));

		basicBlocks.add(new TurnBlock(context));

		// The timed motion blocks are added to timedBlocks only. The full list does not contain
		// them, so it is not a superset of the level 2 list.
		timedBlocks.add(new MoveForwardCmSecBlock(context));

		timedBlocks.add(new MoveBackwardCmSecBlock(context));

		timedBlocks.add(new TurnDegSecInPlaceBlock(context));

		timedBlocks.add(new PivotAroundWheelDegSecInDirectionBlock(context));

		timedBlocks.add(new TurnDegSecWithRadiusInDirectionBlock(context));

		// The unit-based motion, wheel, line-following, intersection, speed and stop blocks fill
		// the first 16 slots of allBlocks and no other list.
		allBlocks.add(new MoveForwardUnitBlock(context));

		allBlocks.add(new MoveBackwardUnitBlock(context));

		allBlocks.add(new TurnUnitInPlaceBlock(context));

		allBlocks.add(new PivotAroundWheelUnitInDirectionBlock(context));

		allBlocks.add(new TurnUnitWithRadiusInDirectionBlock(context));

		allBlocks.add(new ChangeWheelsByLeftRightBlock(context));

		allBlocks.add(new SetWheelsToLeftRightBlock(context));

		allBlocks.add(new ChangeWheelByBlock(context));

		allBlocks.add(new SetWheelToBlock(context));

		allBlocks.add(new FollowLineBlock(context));

		allBlocks.add(new FollowLineUntilBlock(context));

		allBlocks.add(new FollowLineUntilBlackBlock(context));

		allBlocks.add(new CrossIntersectionBlock(context));

		allBlocks.add(new TurnAtIntersectionBlock(context));

		allBlocks.add(new SetFollowingSpeedToBlock(context));

		allBlocks.add(new StopBlock(context));

		// led
		Object block = new SetHeadLedToColorBlock(context);
		// From here on, a block wanted at several levels is created once and its single reference
		// added to each list, so all of those lists share one instance.
		basicBlocks.add(block);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new SetHeadLedToBlock(context);
		basicBlocks.add(block);
		timedBlocks.add(block);
		allBlocks.add(block);

		// The two RGB head-LED blocks are reachable only through the full list.
		allBlocks.add(new ChangeHeadLedByRgbBlock(context));

		allBlocks.add(new SetHeadLedToRgbBlock(context));

		block = new ClearHeadLedBlock(context);
		basicBlocks.add(block);
		timedBlocks.add(block);
		allBlocks.add(block);

		// sound
		basicBlocks.add(new PlaySoundBlock(context));

		// The plain play-sound block just added went only into basicBlocks. The timed and full
		// lists get the two play-sound-times blocks in its place.
		block = new PlaySoundTimesBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new PlaySoundTimesUntilDoneBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		// The buzzer blocks, like PlayNote below, are added to allBlocks only.
		allBlocks.add(new ChangeBuzzerByBlock(context));

		allBlocks.add(new SetBuzzerToBlock(context));

		block = new ClearSoundBlock(context);
		basicBlocks.add(block);
		timedBlocks.add(block);
		allBlocks.add(block);

		allBlocks.add(new PlayNoteBlock(context));

		block = new PlayNoteForBeatsBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new RestForBeatsBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new ChangeTempoByBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new SetTempoToBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		// sensor
		allBlocks.add(new SensorBlock(context));

		// SensorBlock above is in allBlocks only. The color-touched event, button-state event,
		// touching-color and button-state blocks go into all three lists, while the color-pattern
		// and tilt blocks skip basicBlocks.
		block = new WhenColorTouchedBlock(context);
		basicBlocks.add(block);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new WhenColorPatternBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new WhenButtonStateBlock(context);
		basicBlocks.add(block);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new WhenTiltBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new TouchingColorBlock(context);
		basicBlocks.add(block);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new ColorPatternBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new ButtonStateBlock(context);
		basicBlocks.add(block);
		timedBlocks.add(block);
		allBlocks.add(block);

		block = new TiltBlock(context);
		timedBlocks.add(block);
		allBlocks.add(block);

		// The battery-state block is added last and only to the full list.
		allBlocks.add(new BatteryStateBlock(context));
	}

	@Override
	public ArrayList getBlocks(int level)
	{
		// Level 1 gives 12 blocks and level 2 gives 23. Every other value, including 0, negatives
		// and 3 and up, gives all 41.
		switch (level)
		{
			case 1:
				return basicBlocks;

			case 2:
				return timedBlocks;

			default:
				return allBlocks;

		}
	}

}
