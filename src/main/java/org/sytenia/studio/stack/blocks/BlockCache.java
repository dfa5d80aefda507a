package org.sytenia.studio.stack.blocks;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.util.IntList;

/**
 * Keyed by class name, so all blocks of one class share the same slot objects.
 */
public final class BlockCache {
    /**
     * The static map is unsynchronized, so every call must come from one thread.
     */
    private static final HashMap cacheMap = new HashMap();

    public static void clearCache() {
        cacheMap.clear();
    }

    // Fills the text slots for the given column from a template in which '$' plus optional digits separates the texts.
    private static void fillSlots(int column, String template, ArrayList slots) {
        int pos = 0;
        int slotIndex = 0;
        int length = template.length();
        int size = slots.size();
        while (pos < length) {
            int end = template.indexOf('$', pos);
            if (end < 0) {
                end = length;
            }
            if (end > pos) {
                // Text runs beyond the slot count end the fill; fewer runs leave later slots null
                // in this column.
                if (slotIndex >= size) {
                    return;
                }
                ((TextSlots) slots.get(slotIndex)).setText(column, template.substring(pos, end));
                slotIndex++;
            }
            for (pos = end + 1; pos < length && Character.isDigit(template.charAt(pos)); pos++) {
            }
        }
    }

    /**
     * Returns null when an argument is null or labelIds is empty; a cache hit returns the cached int
     * array itself.
     */
    public static int[] loadBlock(Context context, Block block, ArrayList slots) {
        if (context == null || block == null || slots == null) {
            return null;
        }
        String name = block.getClass().getName();
        CachedBlock cachedBlock = (CachedBlock) cacheMap.get(name);
        if (cachedBlock != null) {
            if (cachedBlock.slots != null) {
                for (TextSlots add : cachedBlock.slots) {
                    slots.add(add);
                }
            }
            return cachedBlock.ints;
        }
        // labelIds[0] is the template string resource; each later entry fills column i of the same
        // slots.
        int[] labelIds = block.getLabelIds();
        if (labelIds == null || labelIds.length < 1) {
            return null;
        }
        int length = labelIds.length;
        CachedBlock entry = new CachedBlock();
        // On a miss slots must start empty: fillSlots counts slots from index 0, and the whole
        // list is cached.
        entry.ints = parseSlots(context.getString(labelIds[0]), length, slots);
        for (int i = 1; i < length; i++) {
            fillSlots(i, context.getString(labelIds[i]), slots);
        }
        entry.slots = new TextSlots[slots.size()];
        entry.slots = (TextSlots[]) slots.toArray(entry.slots);
        cacheMap.put(name, entry);
        return entry.ints;
    }

    // Splits the template at '$' markers: each text run becomes a slot (-1), each number after '$' an argument index.
    private static int[] parseSlots(String template, int columns, ArrayList slots) {
        // "Move $1 steps" gives [-1, 0, -1] with texts "Move " and " steps"; a '$' with no digits
        // only splits the text.
        int pos = 0;
        int length = template.length();
        IntList layout = new IntList();
        while (pos < length) {
            int end = template.indexOf('$', pos);
            if (end < 0) {
                end = length;
            }
            if (end > pos) {
                TextArray textArray = new TextArray(columns);
                textArray.setText(0, template.substring(pos, end));
                layout.add(-1);
                slots.add(textArray);
            }
            int start = end + 1;
            pos = start;
            while (pos < length && Character.isDigit(template.charAt(pos))) {
                pos++;
            }
            if (pos > start) {
                try {
                    // A digit run too large for int is skipped.
                    layout.add(Integer.parseInt(template.substring(start, pos)) - 1);
                } catch (Exception e) {
                }
            }
        }
        return layout.toArray();
    }
}
