/*
 * Checks which block categories CategoryRegistry offers at difficulty levels 1 to 4. It also
 * checks that DataCategory offers variable blocks only once the project has a variable, and matrix
 * blocks only at level 4. setUp initialises BlockDefaults and creates a project through
 * StackRepository before the registry is built, and DataCategory reads that project's data. Each
 * load call replaces the registry's selection, so ids and the loop reload before reading.
 */
package org.sytenia.studio.stack.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.StackRepository;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.data.SetDimensionsOfMatrixToBlock;
import org.sytenia.studio.stack.block.data.SetVariableToBlock;
import org.sytenia.studio.stack.sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class CategoryRegistryTest {
	private Context context;
	private CategoryRegistry registry;
	private StackProject project;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		BlockDefaults.init(context);
		project = new StackRepository(context).createProject();
		registry = new CategoryRegistry(new SoundManager(context));
	}

	/**
	 * Reloads the registry for the level and collects the category ids in order, skipping those
	 * with id 0.
	 */
	private List<Integer> ids(int level) {
		registry.load(context, null, level);
		List<Integer> ids = new ArrayList<Integer>();
		for (Object category : registry.getSelectedBlocks()) {
			int id = ((BlockCategory) category).getId();
			if (id != 0) {
				ids.add(id);
			}
		}
		return ids;
	}

	@Test
	public void eachLevelOffersItsCategoriesAndEachCategoryItsBlocks() {
		// Level 1 starts with categories 1, 2 and 5. Category 8 appears from level 2, categories 9
		// to 11 from level 3, and category 12 only at level 4.
		assertEquals("[1, 2, 5]", ids(1).subList(0, 3).toString());
		assertTrue(ids(2).contains(8));
		assertFalse(ids(2).contains(9));
		assertTrue(ids(3).containsAll(java.util.Arrays.asList(7, 8, 9, 10, 11)));
		assertFalse(ids(3).contains(12));
		assertTrue(ids(4).contains(12));
		// For every level and every selected category, the offered list must be non-empty and hold
		// only Block instances.
		for (int level = 1; level <= 4; level++) {
			registry.load(context, null, level);
			for (Object category : registry.getSelectedBlocks()) {
				ArrayList blocks = ((BlockCategory) category).getBlocks(level);
				assertFalse("category " + ((BlockCategory) category).getId() + " level " + level, blocks.isEmpty());
				for (Object block : blocks) {
					assertTrue(block instanceof Block);
				}
			}
		}
	}

	@Test
	public void dataBlocksFollowTheProjectDataAndMatricesNeedLevelFour() {
		DataCategory data = new DataCategory(context);
		// Before the project has a variable, the set-variable block is absent at level 3. After a
		// variable and a matrix are created it appears, while the matrix dimension block still
		// needs level 4.
		assertFalse(containsType(data.getBlocks(3), SetVariableToBlock.class));
		project.createVariable("n");
		project.createMatrix("m");
		assertTrue(containsType(data.getBlocks(3), SetVariableToBlock.class));
		assertFalse(containsType(data.getBlocks(3), SetDimensionsOfMatrixToBlock.class));
		assertTrue(containsType(data.getBlocks(4), SetDimensionsOfMatrixToBlock.class));
	}

	/**
	 * Matches subclasses too, because Class.isInstance is used.
	 */
	private static boolean containsType(ArrayList blocks, Class<?> type) {
		for (Object block : blocks) {
			if (type.isInstance(block)) {
				return true;
			}
		}
		return false;
	}
}
