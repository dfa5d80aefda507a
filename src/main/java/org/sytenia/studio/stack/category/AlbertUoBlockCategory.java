/*
 * Builds three block lists for a hardware category, and getBlocks picks one by level. Level 1 gets
 * 9 entries, level 2 gets 15 and level 3 gets 31, each in the order added in the constructor.
 * Level 3 is not a superset: the plain move, turn and play-sound blocks of level 1, and the
 * cm-per-second and degree-per-second blocks of level 2, appear in no other list. Blocks shared
 * between levels are created once, and the same instance is added to every list that offers them.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.hardware.albert.uo.ChangeBuzzerByBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.ChangeEyeByRgbBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.ChangeTempoByBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.ChangeWheelByBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.ChangeWheelsByLeftRightBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.ClearEyeBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.ClearSoundBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.HandFoundBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.IsOidValueBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveBackwardBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveBackwardCmSecBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveBackwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveForwardBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveForwardCmSecBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.MoveForwardUnitBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.PivotAroundWheelDegSecInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.PivotAroundWheelUnitInDirectionBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.PlayNoteBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.PlayNoteForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.PlaySoundBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.PlaySoundTimesBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.PlaySoundTimesUntilDoneBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.RestForBeatsBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.SensorBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.SetBoardSizeToBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.SetBuzzerToBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.SetEyeToBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.SetEyeToRgbBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.SetTempoToBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.SetWheelToBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.SetWheelsToLeftRightBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.StopBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.TouchingBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.TurnBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.TurnDegSecInPlaceBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.TurnUnitInPlaceBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.WhenHandFoundBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.WhenOidValueBlock;
import org.sytenia.studio.stack.block.hardware.albert.uo.WhenTouchedBlock;

import school.hamster.android.stack.R;

public final class AlbertUoBlockCategory extends HardwareCategory {
	/**
	 * Filled once in the constructor and never replaced.
	 */
	private final ArrayList level1Blocks;
	private final ArrayList level2Blocks;
	private final ArrayList level3Blocks;

	public AlbertUoBlockCategory(Context context) {
		// Passes the two drawable resources and the name string for this category.
		super(R.drawable.ic_robomation_albert_uo, R.drawable.ic_category_robomation_albert_uo, R.string.category_uo_albert);

		// Chained assignment sets each field and a short local alias to the same list.
		ArrayList lv1 = level1Blocks = new ArrayList();
		ArrayList lv2 = level2Blocks = new ArrayList();
		ArrayList lv3 = level3Blocks = new ArrayList();
		
		// These three appear in level 1 only.
		lv1.add(new MoveForwardBlock(context));
		lv1.add(new MoveBackwardBlock(context));
		lv1.add(new TurnBlock(context));
		
		// These four appear in level 2 only.
		lv2.add(new MoveForwardCmSecBlock(context));
		lv2.add(new MoveBackwardCmSecBlock(context));
		lv2.add(new TurnDegSecInPlaceBlock(context));
		lv2.add(new PivotAroundWheelDegSecInDirectionBlock(context));
		
		// These ten appear in level 3 only.
		lv3.add(new MoveForwardUnitBlock(context));
		lv3.add(new MoveBackwardUnitBlock(context));
		lv3.add(new TurnUnitInPlaceBlock(context));
		lv3.add(new PivotAroundWheelUnitInDirectionBlock(context));
		lv3.add(new ChangeWheelsByLeftRightBlock(context));
		lv3.add(new SetWheelsToLeftRightBlock(context));
		lv3.add(new ChangeWheelByBlock(context));
		lv3.add(new SetWheelToBlock(context));
		lv3.add(new StopBlock(context));
		lv3.add(new SetBoardSizeToBlock(context));
		
		// One shared instance in all three lists, so any state it holds is seen through each of
		// them.
		SetEyeToBlock setEye = new SetEyeToBlock(context);
		lv1.add(setEye);
		lv2.add(setEye);
		lv3.add(setEye);
		
		// Level 3 only.
		lv3.add(new ChangeEyeByRgbBlock(context));
		lv3.add(new SetEyeToRgbBlock(context));
		
		// Shared instance in all three lists.
		ClearEyeBlock clearEye = new ClearEyeBlock(context);
		lv1.add(clearEye);
		lv2.add(clearEye);
		lv3.add(clearEye);
		
		// Level 1 only; levels 2 and 3 get the times variants below instead.
		lv1.add(new PlaySoundBlock(context));
		
		// Both times variants are shared between levels 2 and 3.
		PlaySoundTimesBlock playSoundTimes = new PlaySoundTimesBlock(context);
		lv2.add(playSoundTimes);
		lv3.add(playSoundTimes);
		PlaySoundTimesUntilDoneBlock playSoundTimesUntilDone = new PlaySoundTimesUntilDoneBlock(context);
		lv2.add(playSoundTimesUntilDone);
		lv3.add(playSoundTimesUntilDone);
		
		// Level 3 only.
		lv3.add(new ChangeBuzzerByBlock(context));
		lv3.add(new SetBuzzerToBlock(context));
		
		// Shared instance in all three lists.
		ClearSoundBlock clearSound = new ClearSoundBlock(context);
		lv1.add(clearSound);
		lv2.add(clearSound);
		lv3.add(clearSound);
		
		// Level 3 only.
		lv3.add(new PlayNoteBlock(context));
		
		// Note, rest and tempo blocks are shared between levels 2 and 3.
		PlayNoteForBeatsBlock playNoteForBeats = new PlayNoteForBeatsBlock(context);
		lv2.add(playNoteForBeats);
		lv3.add(playNoteForBeats);
		RestForBeatsBlock restForBeats = new RestForBeatsBlock(context);
		lv2.add(restForBeats);
		lv3.add(restForBeats);
		ChangeTempoByBlock changeTempo = new ChangeTempoByBlock(context);
		lv2.add(changeTempo);
		lv3.add(changeTempo);
		SetTempoToBlock setTempo = new SetTempoToBlock(context);
		lv2.add(setTempo);
		lv3.add(setTempo);
		
		// Level 3 only.
		lv3.add(new SensorBlock(context));
		
		// Shared instance in all three lists.
		WhenHandFoundBlock whenHandFound = new WhenHandFoundBlock(context);
		lv1.add(whenHandFound);
		lv2.add(whenHandFound);
		lv3.add(whenHandFound);
		
		// Level 3 only.
		lv3.add(new WhenTouchedBlock(context));
		lv3.add(new WhenOidValueBlock(context));
		
		// Shared instance in all three lists.
		HandFoundBlock handFound = new HandFoundBlock(context);
		lv1.add(handFound);
		lv2.add(handFound);
		lv3.add(handFound);
		
		// Level 3 only.
		lv3.add(new TouchingBlock(context));
		lv3.add(new IsOidValueBlock(context));
	}

	@Override
	public ArrayList getBlocks(int level) {
		switch (level) {
		case 1:
			return level1Blocks;
		case 2:
			return level2Blocks;
		default:
			return level3Blocks;
		}
	}
}
