package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.IntCallback;

/**
 * Base for a settings page. It holds the items, opens one edit dialog at a time and reports
 * confirmation to the callback.
 */
public abstract class HardwareSettings implements IntCallback {
    private SharedPreferences preferences;
    private SettingsChangeCallback listener;

    /** the flag that dialog has been shown */
    private boolean shown;

    /** the list of items */
    private final ArrayList items = new ArrayList();

    /** constructor */
    protected HardwareSettings() {
    }

    public abstract int getUnitId(HardwareSettingItem item);

    protected abstract BaseDialog createItem(Context context, SharedPreferences preferences,
                                             HardwareSettingItem item);

    /**
     * Clears the flag so show can open another dialog, then notifies the most recent listener.
     */
    @Override
    public void accept(int which) {
        shown = false;
        if (listener != null) {
            listener.onSettingsChanged();
        }
    }

    /**
     * Ignored while a dialog is open. The preferences come from the first context passed and are
     * reused afterwards.
     */
    public void show(Context context, HardwareSettingItem item, SettingsChangeCallback listener) {
        if (shown) {
            return;
        }

        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        this.listener = listener;
        final BaseDialog dialog = createItem(context, preferences, item);

        // shown is set only when a dialog exists, so a null from createItem leaves show usable.
        if (dialog != null) {
            shown = true;
            dialog.setConfirmListener(this);
            dialog.show();
        }
    }

    /**
     * Applies the preferences.
     * 
     * @param prefs the preferences
     */
    public abstract void applyPreferences(SharedPreferences prefs);

    /** Creates extra blocks. */
    public abstract Block[] createBlocks(Context context, HardwareSettingItem item);

    /** Returns the message resource id for an item. */
    public abstract int getMessageId(HardwareSettingItem item);

    /**
     * Adds an item.
     * 
     * @param item the item
     */
    protected void addItem(HardwareSettingItem item) {
        // Items come back from getItems in the order they were added.
        items.add(item);
    }

    /**
     * Returns the title resource id.
     * 
     * @return the resource id
     */
    public abstract int getTitleId();

    /**
     * Returns the hardware type.
     * 
     * @return the hardware type
     */
    public abstract int getHardwareType();

    /**
     * Returns the icon resource id.
     * 
     * @return the resource id
     */
    public abstract int getIconId();

    /**
     * Returns the category name id.
     * 
     * @return the category name
     */
    public abstract int getCategoryId();

    /**
     * Returns the list of items.
     * 
     * @return the items
     */
    public ArrayList getItems() {
        return items;
    }
}
