/*
 * Extends the shared settings dialog with entries that open the translation, license and privacy
 * screens, plus a line showing the app version. Each entry closes the dialog and then starts its
 * activity from the host activity. Clicks on any other view go to the base class's handler.
 */
package org.sytenia.studio.stack.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.sytenia.studio.stack.util.AppVersion;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.LicenseActivity;
import school.hamster.android.stack.activity.PrivacyActivity;
import school.hamster.android.stack.activity.TranslationActivity;

public class SettingsDialog extends SettingDialogBase {

    private SettingsDialog(Activity activity, int id) {
        super(activity, id, true);
    }

    // 생성하기
    public static SettingsDialog create(Activity activity, int id) {
        return new SettingsDialog(activity, id);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        // The ids below are looked up in the view the base class returns. They must be present in
        // it, or findViewById returns null and setting the listener throws.
        View view = super.createView(inflater, root);
        view.findViewById(R.id.setting_translation).setOnClickListener(this);
        view.findViewById(R.id.setting_license).setOnClickListener(this);
        view.findViewById(R.id.setting_privacy).setOnClickListener(this);
        // 버전정보
        TextView versionText = view.findViewById(R.id.version);
        versionText.setText(AppVersion.getVersion(getContext()));
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root) {
        // Supplies the layout that holds the settings entries and the version text.
        return inflater.inflate(R.layout.main_setting_dialog, root, false);
    }

    @Override
    public void onClick(View v) {
        // In each of the three cases, when getActivity returns null nothing happens: the dialog
        // stays open and no screen starts. Otherwise the dialog is closed first and then
        // startActivity is called on that activity.
        switch (v.getId()) {
            case R.id.setting_translation:
                // 번역나라 선택
                Activity translationActivity = getActivity();
                if (translationActivity != null) {
                    closeDialog();
                    translationActivity.startActivity(new Intent(translationActivity, TranslationActivity.class));
                }
                break;
            case R.id.setting_license:
                // 정보
                Activity licenseActivity = getActivity();
                if (licenseActivity != null) {
                    closeDialog();
                    licenseActivity.startActivity(new Intent(licenseActivity, LicenseActivity.class));
                }
                break;
            case R.id.setting_privacy:
                // 정책
                Activity privacyActivity = getActivity();
                if (privacyActivity != null) {
                    closeDialog();
                    privacyActivity.startActivity(new Intent(privacyActivity, PrivacyActivity.class));
                }
                break;
            default:
                // Ids not handled here are passed on to the base class's onClick.
                super.onClick(v);
                break;
        }
    }
}
