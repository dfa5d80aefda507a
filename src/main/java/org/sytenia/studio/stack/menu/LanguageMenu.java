/*
 * Popup menu dialog offering five languages by fixed id: 0 is the none entry with a transparent
 * icon, then 1 Python, 2 JavaScript, 3 C and 4 Java. The title comes from getTitleRes, the entries
 * from populate, and instances only from the static create factory.
 */
package org.sytenia.studio.stack.menu;

import android.app.Activity;

import java.util.ArrayList;

import org.sytenia.studio.stack.dialog.PopupMenuDialog;

import school.hamster.android.stack.R;

public final class LanguageMenu extends PopupMenuDialog {

	private LanguageMenu(Activity activity, int theme) {
		super(activity, theme);
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_language;
	}

	@Override
	protected void populate(ArrayList items) {
		items.add(new MenuItem(0, R.drawable.ic_menu_transparent,
			R.string.language_none));
		items.add(new MenuItem(1, R.drawable.ic_menu_language_python,
			R.string.language_python));
		items.add(new MenuItem(2, R.drawable.ic_menu_language_javascript,
			R.string.language_javascript));
		items.add(new MenuItem(3, R.drawable.ic_menu_language_c,
			R.string.language_c));
		items.add(new MenuItem(4, R.drawable.ic_menu_language_java,
			R.string.language_java));
	}

	public static LanguageMenu create(Activity activity, int theme) {
		return new LanguageMenu(activity, theme);
	}
}
