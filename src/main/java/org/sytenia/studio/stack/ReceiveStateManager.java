package org.sytenia.studio.stack;

import java.util.Collection;
import java.util.HashMap;

import org.sytenia.studio.stack.block.event.WhenReceiveBlock;

/**
 * Maps group names to ReceiveState objects and each bound block to its one group. update advances
 * every group once per frame.
 */
public final class ReceiveStateManager implements FrameUpdatable {

    // named group -> receive group
    private final HashMap groups = new HashMap();
    // "when block" -> receive group
    private final HashMap blockGroups = new HashMap();

    /**
     * Groups are created on first use, by both trigger and bindBlock.
     */
    private ReceiveState getOrCreateGroup(String name) {
        ReceiveState group = (ReceiveState) groups.get(name);
        if (group == null) {
            group = new ReceiveState();
            groups.put(name, group);
        }
        return group;
    }

    private void clearMaps() {
        groups.clear();
        blockGroups.clear();
    }

    public void clear() {
        clearMaps();
    }

    /**
     * Triggering a name with no bound blocks still creates its group, and that group's done
     * becomes true at the next update.
     */
    public void trigger(String groupName) {
        ReceiveState group = getOrCreateGroup(groupName);
        group.trigger();
    }

    /**
     * Moves a block to the named group, taking it out of any earlier one so it belongs to just one
     * group. Rebinding to the same group changes nothing.
     */
    public void bindBlock(String groupName, WhenReceiveBlock block) {
        if (block == null) {
            return;
        }
        ReceiveState group = getOrCreateGroup(groupName);
        ReceiveState oldGroup = (ReceiveState) blockGroups.get(block);
        if (group != oldGroup) {
            if (oldGroup != null) {
                oldGroup.removeBlock(block);
            }
            group.addBlock(block);
            blockGroups.put(block, group);
        }
    }

    public void reset() {
        clearMaps();
    }

    /**
     * Unknown names report false.
     */
    public boolean isTriggered(String groupName) {
        ReceiveState group = (ReceiveState) groups.get(groupName);
        return group != null ? group.isTriggered() : false;
    }

    @Override
    public void update() {
        for (ReceiveState group : (Collection<ReceiveState>) groups.values()) {
            group.update();
        }
    }

    /**
     * Unknown names report true, as if no block were still waiting.
     */
    public boolean isDone(String groupName) {
        ReceiveState group = (ReceiveState) groups.get(groupName);
        return group != null ? group.isDone() : true;
    }

}
