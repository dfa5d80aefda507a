package org.sytenia.studio.stack.menu;

/**
 * One row of a menu: an action id, an icon (drawable resource, 0 for none) and a label (string
 * resource). Disabled rows are shown dimmed and cannot be picked.
 */
public class MenuItem {
    private final int id;
    private final int iconId;
    private final int labelId;
    private boolean enabled = true;

    public MenuItem(int id, int iconId, int labelId) {
        this.id = id;
        this.iconId = iconId;
        this.labelId = labelId;
    }

    public MenuItem(int id, int labelId) {
        this(id, 0, labelId);
    }

    public int getId() {
        return id;
    }

    public int getIconId() {
        return iconId;
    }

    public int getLabelId() {
        return labelId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
