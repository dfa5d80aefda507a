/*
 * Checks that BlockCache.loadBlock splits the repeat block's label around its slot, and that the
 * text after the slot follows the edited count.
 */
package org.sytenia.studio.stack.blocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytenia.studio.stack.block.control.RepeatTimesBlock;
import org.sytenia.studio.stack.value.RangedNumberVariable;

@RunWith(RobolectricTestRunner.class)
public class BlockLabelTest {

	@Test
	public void labelSplitsAroundSlotsAndFollowsTheEditedCount() {
		Context context = RuntimeEnvironment.getApplication();
		RepeatTimesBlock block = new RepeatTimesBlock(context, 3);
		// loadBlock fills this list, and index 1 holds the text run after the slot.
		ArrayList labels = new ArrayList();

		// "repeat $1 times": a text run, slot 0, a text run
		assertArrayEquals(new int[] {-1, 0, -1}, BlockCache.loadBlock(context, block, labels));
		TextSlots tail = (TextSlots) labels.get(1);
		assertEquals(" times", tail.getProperty(block.getLabelIndex(false)));

		// the count editor keeps the count at 1 or more, and the label turns singular
		RangedNumberVariable count = (RangedNumberVariable) block.getParamInfo(0);
		// Setting 0 is raised to the minimum of 1, and the label run switches to the singular form
		// at once, without another loadBlock call.
		count.setValue(0);
		assertEquals(1, count.toInt());
		assertEquals(" time", tail.getProperty(block.getLabelIndex(false)));
	}
}
