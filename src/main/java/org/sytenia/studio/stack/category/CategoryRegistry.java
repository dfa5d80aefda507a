/*
 * Keeps the ordered list of block categories shown for the current level. On the first load after
 * construction or clear, it builds the categories and places them into four per-level lists that
 * share the same instances. It then copies the requested level's list into selectedBlocks. reload
 * reselects from the lists already built, without rebuilding, and the SoundManager given at
 * construction is passed to the sound category at each build.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.sound.SoundManager;

public final class CategoryRegistry {

    /**
     * Holds the categories for the current level. load and reload refill it, and getSelectedBlocks
     * returns it live, so earlier references see each refill.
     */
    private final ArrayList selectedBlocks = new ArrayList();
    /**
     * Despite the names, these four lists hold BlockCategory objects, not blocks, and the same
     * category instance can sit in several of them.
     */
    private final ArrayList level1Blocks = new ArrayList();
    private final ArrayList level2Blocks = new ArrayList();
    private final ArrayList defaultBlocks = new ArrayList();
    private final ArrayList level4Blocks = new ArrayList();

    private final SoundManager robot;
    /**
     * Set only at the end of initCategories and cleared by clear. While it is false, load rebuilds
     * every category.
     */
    private boolean initialized;

    public CategoryRegistry(SoundManager robot) {
        this.robot = robot;
    }

    private void initCategories(Context context) {
        ArrayList level1Blocks = this.level1Blocks;
        ArrayList level2Blocks = this.level2Blocks;
        ArrayList defaultBlocks = this.defaultBlocks;
        ArrayList level4Blocks = this.level4Blocks;

        // The lists are cleared first so that a rebuild does not append a second set of
        // categories.
        level1Blocks.clear();
        level2Blocks.clear();
        defaultBlocks.clear();
        level4Blocks.clear();

        BlockCategory category;

        category = new EventCategory(context);
        level1Blocks.add(category);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new ControlCategory(context);
        level1Blocks.add(category);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new SoundCategory(context, robot);
        level1Blocks.add(category);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        // The sensor, data, function and dashboard categories appear from the default level up;
        // operator also reaches level 2.
        category = new SensorCategory(context);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new OperatorCategory(context);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new DataCategory(context);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new FunctionCategory(context);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new DashboardCategory(context);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        // Network is only in the level 4 list.
        category = new NetworkCategory(context);
        level4Blocks.add(category);

        // Example default-level order: Event, Control, Sound, Sensor, Operator, Data, Function,
        // Dashboard, then Phone and the robot categories, following the order of these add calls.
        category = new PhoneCategory(context);
        level1Blocks.add(category);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new HamsterCategory(context);
        level1Blocks.add(category);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new HamsterSCategory(context);
        level1Blocks.add(category);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new TurtleCategory(context);
        level1Blocks.add(category);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new AlbertSchoolCategory(context);
        level1Blocks.add(category);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        category = new AlbertUoBlockCategory(context);
        level1Blocks.add(category);
        level2Blocks.add(category);
        defaultBlocks.add(category);
        level4Blocks.add(category);

        initialized = true;
    }

    private void addLevelBlocks(int level) {
        // Only 1, 2 and 4 have their own lists, and 3 or any other value takes the default list.
        // This appends, so callers clear selectedBlocks first.
        switch (level) {
            case 1: selectedBlocks.addAll(level1Blocks); break;
            case 2: selectedBlocks.addAll(level2Blocks); break;
            case 4: selectedBlocks.addAll(level4Blocks); break;
            default: selectedBlocks.addAll(defaultBlocks); break;
        }
    }

    /**
     * After clear, reload selects nothing until load runs again, because the level lists stay
     * empty until initCategories refills them with new category objects.
     */
    public void clear() {
        initialized = false;
        selectedBlocks.clear();
        level1Blocks.clear();
        level2Blocks.clear();
        defaultBlocks.clear();
        level4Blocks.clear();
    }

    public void load(Context context, HardwareManager hardwareManager, int level) {
        selectedBlocks.clear();

        // Categories are built with the context of the first load only; later loads reuse them
        // until clear.
        if (!initialized) {
            initCategories(context);
        }

        addLevelBlocks(level);
    }

    /**
     * Does not build categories, so before the first load or after clear it leaves selectedBlocks
     * empty.
     */
    public void reload(HardwareManager hardwareManager, int level) {
        selectedBlocks.clear();
        addLevelBlocks(level);
    }

    public ArrayList getSelectedBlocks() {
        return selectedBlocks;
    }

    public BlockCategory getBlock(int i) {
        // Returns null for any index outside the selected list, such as -1 or size(), instead of
        // throwing.
        return (i >= 0 && i < selectedBlocks.size()) ? (BlockCategory)selectedBlocks.get(i) : null;
    }
}
