package org.sytenia.studio.stack.util;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;

// HTML 형식 문자열을 안드로이드 버전에 따라 적절하게 처리합니다.
public final class HtmlCompat
{
	@SuppressLint("NewApi")
	public static Spanned toSpanned(String text)
	{
		// Both branches give the legacy parsing behaviour.
		return AppVersion.supportsHtmlFlags() ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
				: Html.fromHtml(text);
	}
}
