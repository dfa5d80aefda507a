/*
 * Base for robot palettes; always passes 0 as the first BlockCategory argument.
 */
package org.sytenia.studio.stack.category;

public abstract class HardwareCategory extends BlockCategory {
    public HardwareCategory(int robotIconId, int categoryIconId, int categoryLabelId) {
        super(0, robotIconId, categoryIconId, categoryLabelId);
    }
}
