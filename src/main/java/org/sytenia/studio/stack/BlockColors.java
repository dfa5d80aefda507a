/*
 * Gives out Android color filters and colors for blocks, from a fixed table indexed by block id
 * and from arbitrary ARGB values. Every filter comes from one shared SparseArray cache, so
 * repeated requests return the same object until clearCache empties it. Each filter is a
 * PorterDuffColorFilter in SRC_ATOP mode, which tints drawn pixels with the filter color while
 * keeping their own alpha. Block-based lookups return null or TRANSPARENT for a null block.
 * Otherwise they read row block.getId() of colorTable, so ids outside its rows throw
 * ArrayIndexOutOfBoundsException.
 */
package org.sytenia.studio.stack;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.SparseArray;

import org.sytenia.studio.stack.block.Block;

public final class BlockColors {

    /**
     * Holds both table filters, keyed by (blockId << 8) | kind, and direct-color filters, keyed by
     * the ARGB value itself.
     */
    private static final SparseArray filterCache;
    /**
     * Reused by hsvToColor so a call allocates no array; each call overwrites it before
     * converting.
     */
    private static final float[] hsvScratch = new float[3];
    private static final int[][] colorTable;

    public static int hsvToColor(float h, float s, float v) {
        hsvScratch[0] = h;
        hsvScratch[1] = s;
        hsvScratch[2] = v;
        return Color.HSVToColor(hsvScratch);
    }

    /**
     * Shifts the red byte down and masks it to 0..255, e.g. 0xFF336699 gives 0x33 = 51; greenOf
     * and blueOf do the same for their bytes.
     */
    public static int redOf(int color) {
        return (color >> 16) & 0xFF;
    }

    public static int greenOf(int color) {
        return (color >> 8) & 0xFF;
    }

    public static int blueOf(int color) {
        return color & 0xFF;
    }

    /**
     * Reads column 3 of the block's row; columns 0 to 2 hold the filter colors used by getFilter.
     */
    public static int textColorOf(Block block) {
        if (block == null) {
            return Color.TRANSPARENT;
        }
        return colorTable[block.getId()][3];
    }

    /**
     * Creates the filter on the first request and caches it, e.g. blockId 3 with kind 1 is stored
     * under 0x301 = 769. The kind doubles as the column index into colorTable.
     */
    private static ColorFilter getFilter(int blockId, int kind) {
        int key = (blockId << 8) | kind;
        ColorFilter filter = (ColorFilter) filterCache.get(key);
        if (filter == null) {
            filter = new PorterDuffColorFilter(colorTable[blockId][kind],
                    PorterDuff.Mode.SRC_ATOP);
            filterCache.put(key, filter);
        }
        return filter;
    }

    public static ColorFilter normalFilter(Block block) {
        if (block == null) {
            return null;
        }
        return getFilter(block.getId(), 0);
    }

    public static ColorFilter pressedFilter(Block block) {
        if (block == null) {
            return null;
        }
        return getFilter(block.getId(), 1);
    }

    public static ColorFilter disabledFilter(Block block) {
        if (block == null) {
            return null;
        }
        return getFilter(block.getId(), 2);
    }

    /**
     * Keyed by the color itself, so equal colors share one filter; lightFilter and warnFilter pass
     * the same value and so get the same object.
     */
    public static ColorFilter getFilterForColor(int color) {
        ColorFilter filter = (ColorFilter) filterCache.get(color);
        if (filter == null) {
            filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            filterCache.put(color, filter);
        }
        return filter;
    }

    /**
     * Takes a raw table row index instead of a Block, with no null or range check.
     */
    public static ColorFilter normalFilterOf(int colorId) {
        return getFilter(colorId, 0);
    }

    public static ColorFilter whiteFilter() {
        return getFilterForColor(0x40ffffff);
    }

    public static ColorFilter grayFilter() {
        return getFilterForColor(0xff999999);
    }

    public static ColorFilter lightFilter() {
        return getFilterForColor(0x60ff0000);
    }

    public static ColorFilter warnFilter() {
        return getFilterForColor(0x60ff0000);
    }

    public static ColorFilter accentFilter() {
        return getFilterForColor(0x80b2b2b2);
    }

    public static ColorFilter dimFilter() {
        return getFilterForColor(0x60000000);
    }

    /**
     * Later requests build and cache new filter objects.
     */
    public static void clearCache() {
        filterCache.clear();
    }

    public static void clear() {
        clearCache();
    }

    static {
        // Runs at class initialization, so the cache and table exist before any static method can
        // use them.
        filterCache = new SparseArray();
        // Per color index: normal, pressed and disabled filter colors, then the text color.
        colorTable = new int[][] {
            new int[4],
            {-2134342864, -2140913384, -2132491880, -4877720},
            {-2132694758, -2140122099, -2131700595, -4086435},
            {-2142606124, -2145044886, -2136623382, -9075013},
            {-2138417705, -2142950805, -2134529301, -6980676},
            {-2135211325, -2141380255, -2132958751, -5344846},
            {-2146526612, -2147005130, -2138583626, -11035258},
            {-2144557598, -2146020751, -2137599247, -10050622},
            {-2141407470, -2144445687, -2136024183, -8475559},
            {-2131854058, -2139668981, -2131247477, -3633317},
            {-2140983911, -2144266676, -2135845172, -8231011},
            {-2139531960, -2143540700, -2135119196, -7505036},
            {-2136555912, -2142019780, -2133598276, -5984116},
            {-2139854187, -2143668918, -2135247414, -7699045},
            {-2140983911, -2144266676, -2135845172, -8231011}
        };
    }

}
