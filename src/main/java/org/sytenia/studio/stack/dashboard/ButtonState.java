/*
 * Extends a button's configuration with per-cycle press state. setChecked and markDirty record
 * events since the last commit. commit moves them into the was-flags that wasToggled, isActiveNow
 * and isDeactivated read, and clears them for the next cycle. copyFrom loads every configuration
 * field and resets all of that state.
 */
package org.sytenia.studio.stack.dashboard;

public final class ButtonState extends ButtonConfig {

    private boolean wasChecked, wasChanged;
    private boolean changed, dirty;
    private boolean checked;

    public void markDirty() {
        dirty = true;
    }

    public void copyFrom(ButtonConfig cfg) {
        setVisible(cfg.getVisible());
        setShape(cfg.getShape());
        setBackground(cfg.getBackground());
        setImage(cfg.getImage());
        setText(cfg.getText());
        setTextSize(cfg.getTextSize());
        setTextColor(cfg.getTextColor());
        setTextBold(cfg.getTextBold());
        setTextItalic(cfg.getTextItalic());
        checked = false;
        wasChecked = false;
        changed = false;
        wasChanged = false;
        dirty = false;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        changed = true;
    }

    public boolean wasToggled() {
        return wasChanged;
    }

    public boolean isActiveNow() {
        return wasChecked && checked;
    }

    public boolean isDeactivated() {
        return wasChecked && !checked;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * For example, setChecked(true) then commit makes isActiveNow true; a later setChecked(false)
     * before the next commit makes isDeactivated true.
     */
    public void commit() {
        wasChecked = changed;
        changed = false;
        wasChanged = dirty;
        dirty = false;
    }
}
