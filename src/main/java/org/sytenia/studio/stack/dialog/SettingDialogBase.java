package org.sytenia.studio.stack.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.hardware.HardwareSettingDialog;
import org.sytenia.studio.stack.menu.ItemSelectListener;
import org.sytenia.studio.stack.menu.ListDropdown;
import org.sytenia.studio.stack.sound.SoundEffects;
import org.sytenia.studio.stack.view.ImageCheckBox;

import school.hamster.android.stack.R;

/**
 * Shared settings panel for sound effects, auto stop and block level, stored in the default
 * SharedPreferences. The hardware link opens a separate dialog. Subclasses only supply the layout,
 * which must contain every control id looked up in createView.
 */
public abstract class SettingDialogBase extends ActivityDialog implements
        View.OnClickListener, ItemSelectListener {
    private SharedPreferences preferences;
    private ListDropdown levelMenu, autoStopMenu;
    private View autoStopButton, levelButton;
    private ImageCheckBox soundCheckBox;
    private TextView autoStopText, levelText;

    protected SettingDialogBase(Activity activity, int themeRes, boolean canceledOnTouchOutside) {
        super(activity, themeRes, canceledOnTouchOutside);
    }

    /**
     * Returns the content view
     */
    protected abstract View createContentView(
            LayoutInflater inflater, ViewGroup container);

    /**
     * Updates auto stop preference text
     */
    private void showAutoStopText(int setting) {
        // Stored values 0, 1 and 2 mean immediately, after a second and sustain. Any other value
        // leaves the text as it was.
        switch (setting) {
            case 0:
                autoStopText.setText(R.string.setting_auto_stop_immediately);
                break;
            case 1:
                autoStopText.setText(R.string.setting_auto_stop_after_a_second);
                break;
            case 2:
                autoStopText.setText(R.string.setting_auto_stop_sustain);
                break;
        }
    }

    /**
     * Updates sound effects preference
     */
    private void toggleSoundEffect() {
        // Toggle switch
        final boolean value = !SoundEffects.isEnabled();

        // Apply the setting
        SoundEffects.setEnabled(value);
        // The current state is read from SoundEffects, not from the preference, so the checkbox
        // and the preference are both updated from the new value.
        soundCheckBox.setChecked(value);

        // Save the preference
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("sound_effect", value);
        // commit() writes synchronously before returning.
        editor.commit();
    }

    /**
     * Loads string for block level
     */
    private void showBlockLevelText(int level) {
        // Levels 1 to 4 each have their own text. Other values leave the text unchanged.
        switch (level) {
            case 3:
                levelText.setText(R.string.setting_block_level_3);
                break;
            case 2:
                levelText.setText(R.string.setting_block_level_2);
                break;
            case 1:
                levelText.setText(R.string.setting_block_level_1);
                break;
            case 4:
                levelText.setText(R.string.setting_block_level_4);
                break;
        }
    }

    /**
     * Creates, if necessary, and shows the dropdown list
     */
    private void showAutoStopMenu() {
        // The dropdown is built on first use and kept, so later clicks reuse the same instance and
        // listener.
        ListDropdown dropdown = autoStopMenu;

        if (dropdown == null) {
            // Menu type 1 is the value onItemSelected uses to treat the chosen item as the
            // auto-stop setting.
            autoStopMenu = dropdown = new ListDropdown(
                    getContext(), 1);
            dropdown.setHeightUnit(-8.0F);
            dropdown.setItems(BlockDefaults.autoStopItems());
            dropdown.setOnItemSelectedListener(this);
        }
        if (dropdown != null) {
            dropdown.showAnchored(autoStopButton);
        }
    }

    /**
     * Creates, if necessary, and shows the dropdown list
     */
    private void showLevelMenu() {
        ListDropdown dropdown = levelMenu;

        if (dropdown == null) {
            // Menu type 2 sends selections to the block-level branch of onItemSelected.
            levelMenu = dropdown = new ListDropdown(getContext(),
                    2);
            dropdown.setHeightUnit(-8.0F);
            dropdown.setItems(BlockDefaults.levelItems());
            dropdown.setOnItemSelectedListener(this);
        }
        if (dropdown != null) {
            dropdown.showAnchored(levelButton);
        }
    }

    /**
     * Closes this dialog and shows the hardware settings dialog
     */
    private void resetHardwareDefaults() {
        // Closes this dialog first, then opens the hardware settings dialog.
        closeDialog();

        HardwareSettingDialog.newInstance(getContext(),
                0).show();
    }

    /**
     * Creates the content view, sets the click listeners and loads all
     * current preferences, and then applies them
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = createContentView(inflater, container);

        // Set the sound effect on-click listener to toggle state
        view.findViewById(R.id.setting_sound_effect)
                .setOnClickListener(this);

        // Use the same listener for the auto-stop and block-level controls.
        // See onClick()
        view.findViewById(R.id.setting_auto_stop)
                .setOnClickListener(this);
        view.findViewById(R.id.setting_block_level)
                .setOnClickListener(this);

        // Attach hardware settings link listener
        view.findViewById(R.id.setting_hardware_default_values)
                .setOnClickListener(this);

        // Get control objects and SharedPreferences
        soundCheckBox = (ImageCheckBox) view.findViewById(R.id.checkbox);
        autoStopButton = view.findViewById(R.id.button_auto_stop);
        levelButton = view.findViewById(R.id.button_level);
        autoStopText = (TextView) view.findViewById(R.id.auto_stop);
        levelText = (TextView) view.findViewById(R.id.level);
        // Kept in a field because toggleSoundEffect and onItemSelected write through it later.
        SharedPreferences prefs = preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Set the sound effects checkbox state
        soundCheckBox.setChecked(SoundEffects.isEnabled());

        // Set the description text based on the saved preferences
        showAutoStopText(prefs.getInt("auto_stop",
                1));
        // With nothing saved, auto stop defaults to 1 (after a second) and block level to 3.
        showBlockLevelText(prefs.getInt("block_level",
                3));

        return view;
    }

    /**
     * Listens for clicks on various controls
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks on auto-stop or block-level show the matching dropdown
            case R.id.setting_auto_stop:
                showAutoStopMenu();
                break;
            case R.id.setting_block_level:
                showLevelMenu();
                break;

            // Toggle sound effects from a click
            case R.id.setting_sound_effect:
                toggleSoundEffect();
                break;

            // Hide this dialog and show hardware values
            case R.id.setting_hardware_default_values:
                resetHardwareDefaults();
                break;
        }
    }

    /**
     * Handles when one of the dropdown menus has a value selected
     */
    @Override
    public void onItemSelected(int menuType, int itemId) {
        SharedPreferences.Editor editor;

        // itemId is stored unchanged. Dropdown item ids must therefore use the numbers the
        // show...Text methods accept: 0 to 2 for auto stop and 1 to 4 for levels.
        switch (menuType) {
            case 2:
                // Set the level text and save the preference
                showBlockLevelText(itemId);
                editor = preferences.edit();
                editor.putInt("block_level", itemId);
                editor.commit();
                break;

            case 1:
                // Set the stop text and save the preference
                showAutoStopText(itemId);
                editor = preferences.edit();
                editor.putInt("auto_stop", itemId);
                editor.commit();
                break;
        }
    }
}
