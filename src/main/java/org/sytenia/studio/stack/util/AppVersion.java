package org.sytenia.studio.stack.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 안드로이드 버전 확인 유틸리티
 */
public final class AppVersion {

    /** API 15 (Ice Cream Sandwich MR1) 이상 */
    public static boolean isIcsMr1OrNewer() {
        return Build.VERSION.SDK_INT >= 15;
    }

    /** API 16 (Jelly Bean) 이상 */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /** API 17: ScriptIntrinsicBlur */
    public static boolean supportsBlurScript() {
        return Build.VERSION.SDK_INT >= 17;
    }

    /** API 21 (Lollipop) 이상 */
    public static boolean isLollipopOrNewer() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** API 21: AudioAttributes */
    public static boolean supportsAudioAttributes() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** API 23: AudioTrack.Builder */
    public static boolean supportsAudioTrackBuilder() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /** API 23 (Marshmallow) 이상 */
    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /** API 24: Html.fromHtml(String, int) */
    public static boolean supportsHtmlFlags() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /** API 26 (Oreo) 이상 */
    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * 앱 버전 이름
     *
     * @param context 컨텍스트
     * @return versionName, 얻지 못하면 빈 문자열
     */
    public static String getVersion(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
