/*
 * Checks the settings dialogs. The main one shows a version and opens the license, privacy and
 * translation screens, and those screens show their content and can be closed. The coding one
 * stores the block level in shared preferences and opens the robot default values dialog. Started
 * activities are read one at a time from the host's shadow.
 */
package org.sytenia.studio.stack.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.hamster.android.stack.activity.CodingScreen.click;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.sytenia.studio.stack.hardware.HardwareSettingDialog;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.activity.CodingScreen;
import school.hamster.android.stack.activity.LicenseActivity;
import school.hamster.android.stack.activity.PrivacyActivity;
import school.hamster.android.stack.activity.TranslationActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SettingsDialogTest {

    /**
     * Takes the next started activity from the host's shadow and returns its component's class
     * name. Each call consumes one intent, so checks must follow the clicks in order.
     */
    private static String started(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @After
    public void closeCodingScreen() {
        CodingScreen.closeAll();
    }

    @Test
    public void mainSettingsOpenInfoScreens() {
        // A plain Activity hosts the main settings dialog, so its shadow records the activities
        // that the dialog starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsDialog dialog = SettingsDialog.create(host, 1);
        dialog.show();
        ShadowLooper.idleMainLooper();
        // The version text must be filled in once the dialog has shown and the looper has run.
        assertTrue(((TextView) dialog.findViewById(R.id.version)).getText().length() > 0);

        // Each click is checked before the next one, since started() takes the oldest intent not
        // yet read.
        click(dialog.findViewById(R.id.setting_license));
        assertEquals(LicenseActivity.class.getName(), started(host));
        click(dialog.findViewById(R.id.setting_privacy));
        assertEquals(PrivacyActivity.class.getName(), started(host));
        click(dialog.findViewById(R.id.setting_translation));
        assertEquals(TranslationActivity.class.getName(), started(host));
    }

    @Test
    public void infoScreensShowTheirText() {
        LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        assertEquals(license.getString(R.string.title_license), ((TextView) license.findViewById(R.id.title)).getText().toString());
        View card = license.findViewById(R.id.open_source);
        assertTrue(((TextView) card.findViewById(R.id.contents)).getText().length() > 0);
        click(license.findViewById(R.id.button_close));
        assertTrue(license.isFinishing());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/privacy/"));
        // The shadow WebView does not load pages, so the client's onPageFinished is called by
        // hand, and it must hide the progress view.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, privacy.findViewById(R.id.progress).getVisibility());

        TranslationActivity translation = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        // The translation screen's third text is expected to contain an @ sign.
        assertTrue(((TextView) translation.findViewById(R.id.text3)).getText().toString().contains("@"));
    }

    @Test
    public void codingSettingsSetBlockLevelAndOpenRobotDefaults() {
        CodingActivity activity = CodingScreen.open().get();
        CodingSettingDialog dialog = CodingSettingDialog.create(activity, 9);
        dialog.show();
        ShadowLooper.idleMainLooper();
        click(dialog.findViewById(R.id.setting_block_level));
        // Row 1 of the level menu is expected to set level 2.
        CodingScreen.tapPopupRow(1);
        // The default of 3 differs from the expected 2, so the assertion fails if nothing was
        // saved.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("block_level", 3));
        assertEquals(activity.getString(R.string.setting_block_level_2),
                ((TextView) dialog.findViewById(R.id.level)).getText().toString());

        // The hardware default values entry must open the robot default values dialog.
        click(dialog.findViewById(R.id.setting_hardware_default_values));
        assertTrue(ShadowDialog.getLatestDialog() instanceof HardwareSettingDialog);
    }
}
