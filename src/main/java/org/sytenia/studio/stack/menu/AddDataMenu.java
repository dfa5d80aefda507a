/*
 * Builds the add-data popup. Variable and list entries appear at any level, and matrix, stack and
 * queue entries appear only when the level exceeds 3. Item ids 0 through 4 identify the choice,
 * and the level is fixed when create makes the menu.
 */
package org.sytenia.studio.stack.menu;

import android.app.Activity;

import java.util.ArrayList;

import org.sytenia.studio.stack.dialog.PopupMenuDialog;

import school.hamster.android.stack.R;

/**
 * Popup menu for adding project variables, lists, matrices, stacks, and queues.
 */
public final class AddDataMenu extends PopupMenuDialog {
    private int level;

    private AddDataMenu(Activity activity, int anchorId, int level) {
        super(activity, anchorId);

        this.level = level;
    }

    public static AddDataMenu create(Activity activity, int anchorId, int level) {
        return new AddDataMenu(activity, anchorId, level);
    }

    @Override
    protected void populate(ArrayList output) {
        output.add(new MenuItem(0, R.drawable.ic_menu_variable, R.string.menu_add_variable));
        output.add(new MenuItem(1, R.drawable.ic_menu_list, R.string.menu_add_list));

        // Level 3 and below offer only ids 0 and 1.
        if (level > 3) {
            output.add(new MenuItem(2, R.drawable.ic_menu_matrix, R.string.menu_add_matrix));
            output.add(new MenuItem(3, R.drawable.ic_menu_stack, R.string.menu_add_stack));
            output.add(new MenuItem(4, R.drawable.ic_menu_queue, R.string.menu_add_queue));
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_add_data;
    }
}
