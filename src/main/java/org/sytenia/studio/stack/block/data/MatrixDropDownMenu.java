/*
 * Provides the menu entries for a matrix drop-down and sends one fixed notification code through
 * ListenerHolder on every selection. A single lazily created instance is shared until reset.
 */
package org.sytenia.studio.stack.block.data;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.value.OptionSource;

public final class MatrixDropDownMenu implements OptionSource
{
    private static MatrixDropDownMenu instance = null;

    public static MatrixDropDownMenu getInstance() {
        if (instance == null) {
            instance = new MatrixDropDownMenu();
        }

        return instance;
    }

    public static void reset() {
        instance = null;
    }

    private MatrixDropDownMenu() {
    }

    @Override
    public void onItemSelected(int _index, int _id) {
        // The index and id are ignored, so every pick sends the same code.
        ListenerHolder.notifyListener(13);
    }

    @Override
    public ArrayList getOptions() {
        return BlockDefaults.getMatrixMenuItems();
    }
}
