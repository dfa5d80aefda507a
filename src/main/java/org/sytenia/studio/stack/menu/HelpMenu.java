/*
 * Popup menu dialog with two entries, ids 1 and 2, for help and screenshot, each with its icon and
 * label. Instances come only from create, since the constructor is private.
 */
package org.sytenia.studio.stack.menu;

import android.app.Activity;

import java.util.ArrayList;

import org.sytenia.studio.stack.dialog.PopupMenuDialog;

import school.hamster.android.stack.R;

public final class HelpMenu extends PopupMenuDialog {

	private HelpMenu(Activity activity, int theme) {
		super(activity, theme);
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_menu;
	}

	@Override
	protected void populate(ArrayList items) {
		items.add(new MenuItem(1, R.drawable.ic_menu_help,
			R.string.menu_help));
		items.add(new MenuItem(2, R.drawable.ic_menu_screenshot,
			R.string.menu_screenshot));
	}

	public static HelpMenu create(Activity activity, int theme) {
		return new HelpMenu(activity, theme);
	}
}
