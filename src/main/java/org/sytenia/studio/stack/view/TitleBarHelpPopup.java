/*
 * Popup that shows a help message under an anchor view. showResourceText resolves a string
 * resource and hands it to showText. showText sets the text, measures the content and places the
 * popup at the anchor's bottom-left, shifted by the scaled width and padding units. It also caps
 * the popup's width at the screen width less 32 scaled pixels.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

public final class TitleBarHelpPopup extends PopupBase {
	private TextView helpText;

	public TitleBarHelpPopup(Context context) {
		this(context, -1);
	}

	public TitleBarHelpPopup(Context context, int width) {
		super(context, 0, width);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
		final View content = inflater.inflate(R.layout.titlebar_help_popup, parent, false);
		helpText = (TextView) content.findViewById(R.id.text);
		setCornerUnit(12.0F);
		setWidthUnit(-8.0F);
		setPaddingUnit(-1.0F);
		return content;
	}

	public void showResourceText(View anchor, int resid) {
		// A resource id of 0 is treated as having no text, so nothing is shown.
		if (anchor == null || resid == 0) {
			return;
		}
		showText(anchor, anchor.getContext().getString(resid));
	}

	public void showText(View anchor, String text) {
		if (anchor == null) {
			return;
		}
		helpText.setText(text);
		measureContent();
		float scale = getScale();
		int orientation = toWidthPx(scale);
		int padding = toPaddingPx(scale);
		Rect rect = getAnchorRect(anchor);
		int x = rect.left + orientation;
		int y = rect.bottom - padding;
		int availableWidth = ScreenScaler.getScreenWidth()
			- ScreenScaler.scalePixels(32.0F);
		setMaxWidth(availableWidth);
		showAt(anchor, x, y);
	}
}
