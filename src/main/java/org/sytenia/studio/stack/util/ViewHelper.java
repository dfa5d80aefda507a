package org.sytenia.studio.stack.util;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * View 유틸리티 (버전 분기 때문에)
 */
public final class ViewHelper {

    /**
     * 백그라운드 설정
     *
     * @param view       백그라운드를 설정하고 싶은 View 객체
     * @param background 지정할 백그라운드
     */
    @SuppressLint("NewApi")
    public static void setBackgroundCompat(final View view, final Drawable background) {
        if (view == null) return;
        // setBackground needs API 16, so older releases use setBackgroundDrawable.
        if (AppVersion.hasJellyBean()) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * 텍스트 색상 설정
     *
     * @param textView 텍스트 색상을 설정하고 싶은 TextView 객체
     * @param resId    지정할 색상 아이디
     */
    @SuppressLint("NewApi")
    public static void setTextColorCompat(final TextView textView, final int resId) {
        if (textView == null) return;
        // A missing color resource is ignored, and the current text color stays.
        try {
            ColorStateList colorStateList;
            // The theme-taking getColorStateList needs API 23, and it is passed a null theme.
            if (AppVersion.hasMarshmallow()) {
                colorStateList = textView.getResources().getColorStateList(resId, null);
            } else {
                colorStateList = textView.getResources().getColorStateList(resId);
            }
            if (colorStateList != null) {
                textView.setTextColor(colorStateList);
            }
        } catch (Resources.NotFoundException e) {
            // ignore
        }
    }
}
