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

    // Fills the text slots for the given column from a template in which '$' (36) plus optional digits separates the texts.
    private static void fillSlots(int i, String str, ArrayList arrayList) {
        int i2 = 0;
        int i3 = 0;
        int length = str.length();
        int size = arrayList.size();
        while (i2 < length) {
            int indexOf = str.indexOf(36, i2);
            if (indexOf < 0) {
                indexOf = length;
            }
            if (indexOf > i2) {
                // Text runs beyond the slot count end the fill; fewer runs leave later slots null
                // in this column.
                if (i3 >= size) {
                    return;
                }
                ((TextSlots) arrayList.get(i3)).setText(i, str.substring(i2, indexOf));
                i3++;
            }
            for (i2 = indexOf + 1; i2 < length && Character.isDigit(str.charAt(i2)); i2++) {
            }
        }
    }

    /**
     * Returns null when an argument is null or bounds is empty; a cache hit returns the cached int
     * array itself.
     */
    public static int[] loadBlock(Context context, Block block, ArrayList arrayList) {
        if (context == null || block == null || arrayList == null) {
            return null;
        }
        String name = block.getClass().getName();
        CachedBlock cachedBlock = (CachedBlock) cacheMap.get(name);
        if (cachedBlock != null) {
            if (cachedBlock.slots != null) {
                for (TextSlots add : cachedBlock.slots) {
                    arrayList.add(add);
                }
            }
            return cachedBlock.ints;
        }
        // bounds[0] is the template string resource; each later entry fills column i of the same
        // slots.
        int[] bounds = block.getLabelIds();
        if (bounds == null || bounds.length < 1) {
            return null;
        }
        int length = bounds.length;
        CachedBlock cachedBlock2 = new CachedBlock();
        // On a miss arrayList must start empty: fillSlots counts slots from index 0, and the whole
        // list is cached.
        cachedBlock2.ints = parseSlots(context.getString(bounds[0]), length, arrayList);
        for (int i = 1; i < length; i++) {
            fillSlots(i, context.getString(bounds[i]), arrayList);
        }
        cachedBlock2.slots = new TextSlots[arrayList.size()];
        cachedBlock2.slots = (TextSlots[]) arrayList.toArray(cachedBlock2.slots);
        cacheMap.put(name, cachedBlock2);
        return cachedBlock2.ints;
    }

    // Splits the template at '$' markers: each text run becomes a slot (-1), each number after '$' an argument index.
    private static int[] parseSlots(String str, int i, ArrayList arrayList) {
        // "Move $1 steps" gives [-1, 0, -1] with texts "Move " and " steps"; a '$' with no digits
        // only splits the text.
        int i2 = 0;
        int length = str.length();
        IntList arrayList2 = new IntList();
        while (i2 < length) {
            int indexOf = str.indexOf(36, i2);
            if (indexOf < 0) {
                indexOf = length;
            }
            if (indexOf > i2) {
                TextArray textArray = new TextArray(i);
                textArray.setText(0, str.substring(i2, indexOf));
                arrayList2.add(-1);
                arrayList.add(textArray);
            }
            int i3 = indexOf + 1;
            i2 = i3;
            while (i2 < length && Character.isDigit(str.charAt(i2))) {
                i2++;
            }
            if (i2 > i3) {
                try {
                    // A digit run too large for int is skipped.
                    arrayList2.add(Integer.parseInt(str.substring(i3, i2)) - 1);
                } catch (Exception e) {
                }
            }
        }
        return arrayList2.toArray();
    }
}
