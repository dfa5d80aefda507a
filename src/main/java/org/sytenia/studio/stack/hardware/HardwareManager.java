/*
 * Keeps the robots of the current project. load turns each Robot of a Sequence into a
 * HardwareItem, indexes it by type and by base type with the robot's width as id, and picks the
 * current hardware. The maps, the list cache and the current item are static, so the static
 * lookups see whatever the last load or clear left. The item list used by refreshAll and the two
 * empty placeholders belong to the instance.
 */
package org.sytenia.studio.stack.hardware;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.sytenia.api.Robot;
import org.sytenia.api.Sequence;
import org.sytenia.studio.stack.StackProject;

public final class HardwareManager {
    private static SparseArray hardwareByType = new SparseArray();

    private static SparseArray hardwareByBaseType = new SparseArray();

    private final static HardwareListCache listCache = new HardwareListCache();

    private ArrayList hardwareList = new ArrayList();

    private final SingleRobotHardware emptyHardware;
    private final MultiRobotHardware emptyHardwareGroup;

    /**
     * Shared by all instances. It is null after clear until load or setCurrent sets it.
     */
    private static HardwareItem currentHardware;

    public HardwareManager() {
        emptyHardware = new SingleRobotHardware();
        emptyHardwareGroup = new MultiRobotHardware();
    }

    public void resetAll() {
        ArrayList items = getAllItems();
        for (int i = 0, size = items.size(); i < size; i++) {
            HardwareItem hardware = (HardwareItem) items.get(i);
            hardware.reset();
        }

        clear();
    }

    /** Normalize hardware type for searching compatible type */
    private static int normalizeType(int type) {
        switch (type) {
        case 526:
            return 516;
        }

        return type;
    }

    /** Load application data */
    public void load(Sequence data) {
        if (data == null) {
            return;
        }

        // Items from the previous load are reused when the same type and id appear again, so their
        // state survives a reload. A type HardwareFactory does not know gives null, and that robot
        // is skipped.
        SparseArray prevHardwares = hardwareByType;
        SparseArray hardwareManager = new SparseArray();
        SparseArray subHardwares = new SparseArray();

        ArrayList newHardwareList = new ArrayList();

        for (Robot robotData : (List<Robot>) data.getItems()) {
            int type = robotData.getCapacity();
            int id = robotData.getWidth();

            SparseArray hardwares = (SparseArray) hardwareManager.get(type);
            if (hardwares == null) {
                hardwares = new SparseArray();
                hardwareManager.put(type, hardwares);
            }

            // A repeated type and id in one sequence reuse the item already made. It is not added
            // to the list again, but setData runs again, so the last robot's data wins.
            HardwareItem hardware = (HardwareItem) hardwares.get(id);
            if (hardware == null) {
                SparseArray oldHardwares = (SparseArray) prevHardwares.get(type);
                if (oldHardwares != null) {
                    hardware = (HardwareItem) oldHardwares.get(id);
                }

                if (hardware == null) {
                    hardware = HardwareFactory.createHardware(type);
                }

                if (hardware != null) {
                    hardwares.put(id, hardware);

                    newHardwareList.add(hardware);
                }
            }

            if (hardware != null) {
                int baseType = hardware.getBaseType();
                SparseArray subHardware = (SparseArray) subHardwares.get(baseType);
                if (subHardware == null) {
                    subHardware = new SparseArray();
                    subHardwares.put(baseType, subHardware);
                }
                subHardware.put(id, hardware);
                hardware.setData(robotData);
            }
        }

        // The new maps replace the old ones, so items missing from this sequence are no longer
        // found by the lookups.
        hardwareByType = hardwareManager;
        hardwareByBaseType = subHardwares;
        hardwareList = newHardwareList;
        listCache.setSource(newHardwareList);

        // A current item that is missing or fixed is replaced by a choice made from the project's
        // clip code. Otherwise it is looked up again so that it points to the newly loaded item.
        if (currentHardware == null || currentHardware.isFixed()) {
            HardwareItem value = null;

            final int size = newHardwareList.size();
            if (size > 0) {
                // With no project the code stays -1 and the first loaded item is taken; 0 selects
                // the empty group. Any other code is matched first against getType and then,
                // normalized, against getBaseType. For example, with code 526 and only a base-type
                // 516 item loaded, there is no exact match, normalizeType gives 516, and that item
                // is chosen.
                int clipCode = -1;
                StackProject project = StackProject.current();
                if (project != null) {
                    clipCode = project.getClipCode();
                }

                if (clipCode == 0) {
                    value = emptyHardwareGroup;
                } else if (clipCode != -1) {
                    for (int i = 0; i < size; i++) {
                        HardwareItem hardware = (HardwareItem) newHardwareList.get(i);
                        if (hardware.getType() == clipCode) {
                            value = hardware;
                            break;
                        }
                    }

                    if (value == null) {
                        clipCode = normalizeType(clipCode);
                        for (int i = 0; i < size; i++) {
                            HardwareItem hardware = (HardwareItem) newHardwareList.get(i);
                            if (hardware.getBaseType() == clipCode) {
                                value = hardware;
                                break;
                            }
                        }
                    }
                } else {
                    value = (HardwareItem) newHardwareList.get(0);
                }
            }

            // No match, or no loaded items, falls back to the empty single hardware.
            setCurrent(value == null ? emptyHardware : value);
        } else {
            setCurrent(currentHardware);
        }
    }

    public SingleRobotHardware getEmptyHardware() {
        return emptyHardware;
    }

    public MultiRobotHardware getEmptyHardwareGroup() {
        return emptyHardwareGroup;
    }

    public void clear() {
        hardwareByType.clear();
        hardwareByBaseType.clear();
        hardwareList.clear();

        currentHardware = null;

        HardwareRegistry.reset();

        // Clearing the cache makes getAllItems return an empty list until the next load.
        listCache.clear();
    }

    /** Retrieve all hardwares */
    public ArrayList getAllItems() {
        return listCache.getList();
    }

    public static HardwareItem getByBaseTypeAndId(int type, int pid) {
        SparseArray hardwares = (SparseArray) hardwareByBaseType.get(type);
        return hardwares == null ? null : (HardwareItem) hardwares.get(pid);
    }

    public static HardwareItem getByTypeAndId(int type, int id) {
        SparseArray hardwares = (SparseArray) hardwareByType.get(type);
        return hardwares == null ? null : (HardwareItem) hardwares.get(id);
    }

    public void refreshAll() {
        // Iterates the instance's list from the last load, not the cached copy.
        final ArrayList items = hardwareList;
        for (int i = 0; i < items.size(); i++) {
            final HardwareItem item = (HardwareItem) items.get(i);
            item.onStart();
        }
    }

    public static void setCurrent(HardwareItem hardware) {
        if (hardware == null) {
            return;
        }
        // Fixed and virtual items are kept as given. Any other item is swapped for the loaded item
        // with the same type and index, so the current item becomes null when no such item is
        // loaded.
        if (hardware.isFixed() || hardware.isVirtual()) {
            currentHardware = hardware;
        } else {
            currentHardware = getByTypeAndId(hardware.getType(), hardware.getIndex());
        }
    }

    /**
     * Number of robots from the last load. The colour blocks add their colour-picker part only
     * when this is above 0.
     */
    public static int count() {
        return listCache.getList().size();
    }

    public static HardwareItem getCurrent() {
        return currentHardware;
    }

    public static boolean isCurrentVirtual() {
        return currentHardware != null && currentHardware.isVirtual();
    }

    public static boolean isCurrentNone() {
        return currentHardware == null || currentHardware.isFixed() || currentHardware.isVirtual();
    }
}
