/*
 * Rebuilds the function palette on each call, for any version: an add-function button followed by
 * the sorted functions of the current block container.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.function.AddFunctionButtonBlock;
import org.sytenia.studio.stack.function.FunctionManager;

import school.hamster.android.stack.R;

public final class FunctionCategory extends BlockCategory {
    private final ArrayList blocks = new ArrayList<>();
    private final AddFunctionButtonBlock addFunctionButton = new AddFunctionButtonBlock();

    public FunctionCategory(Context context) {
        super(10, R.drawable.ic_category_title_function,
                R.drawable.ic_category_function, R.string.category_function);
    }

    private FunctionManager getActiveFunctions() {
        BlockContainer container = BlockContainer.getCurrent();
        // This returns null when no container is current, which leaves the palette holding only
        // the add button.
        return container == null ? null : container.getFunctions();
    }

    @Override
    public ArrayList getBlocks(int version) {
        // The list is cleared and refilled here, so a list handed out by an earlier call is
        // emptied and refilled too.
        blocks.clear();

        blocks.add(addFunctionButton);

        FunctionManager functions = getActiveFunctions();
        if (functions != null) {
            blocks.addAll(functions.getSortedFunctions());
        }

        return blocks;
    }
}
