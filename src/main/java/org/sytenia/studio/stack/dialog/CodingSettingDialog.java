/*
 * Supplies the coding setting layout to SettingDialogBase. That class calls createContentView from
 * its createView, then attaches listeners and preference values to the controls it finds there.
 */
package org.sytenia.studio.stack.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import school.hamster.android.stack.R;

public final class CodingSettingDialog extends SettingDialogBase {
    private CodingSettingDialog(Activity activity, int themeRes) {
        super(activity, themeRes, false);
    }

    /**
     * Creates a new coding setting dialog
     */
    public static CodingSettingDialog create(Activity activity, int themeRes
    ) {
        return new CodingSettingDialog(activity, themeRes);
    }

    /**
     * Inflates the coding setting layout
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout must contain every control id that SettingDialogBase looks up, since it uses
        // them without null checks.
        return inflater.inflate(R.layout.coding_setting_dialog, container, false);
    }
}
