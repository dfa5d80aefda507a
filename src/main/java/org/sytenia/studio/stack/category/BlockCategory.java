/*
 * Abstract base for palette categories that stores an id and three resource ids fixed at
 * construction, and leaves each subclass to supply its block list for a level.
 */
package org.sytenia.studio.stack.category;

import java.util.ArrayList;

public abstract class BlockCategory {

    private final int id;
    private final int titleIconRes;
    private final int iconRes;
    private final int labelRes;

    public BlockCategory(int id, int titleIconRes, int iconRes, int labelRes) {
        this.id = id;
        this.titleIconRes = titleIconRes;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public int getId() {
        return id;
    }

    /**
     * Each subclass decides which level values it tells apart.
     */
    public abstract ArrayList getBlocks(int level);

    public int getTitleIconRes() {
        return titleIconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
