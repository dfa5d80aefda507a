/*
 * Builds the dashboard palette: a fixed list of LED-pattern and button blocks, created once and
 * returned for every level.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.SeparatorBlock;
import org.sytenia.studio.stack.block.dashboard.ButtonStateBlock;
import org.sytenia.studio.stack.block.dashboard.ClearButtonImageBlock;
import org.sytenia.studio.stack.block.dashboard.ClearButtonTextBlock;
import org.sytenia.studio.stack.block.dashboard.ConfigGamePadButtonBlock;
import org.sytenia.studio.stack.block.dashboard.SetButtonImageToBlock;
import org.sytenia.studio.stack.block.dashboard.SetButtonTextToBlock;
import org.sytenia.studio.stack.block.dashboard.SetLedPatternToBlock;
import org.sytenia.studio.stack.block.dashboard.ShowHideButtonBlock;
import org.sytenia.studio.stack.block.dashboard.ShowHideButtonsBlock;
import org.sytenia.studio.stack.block.dashboard.ShowHideLedPatternBlock;
import org.sytenia.studio.stack.block.dashboard.WhenButtonBlock;

import school.hamster.android.stack.R;

public final class DashboardCategory extends BlockCategory {

    /**
     * Display order is the order of the adds below, and the same list object is returned on every
     * call.
     */
    private final ArrayList blocks = new ArrayList();

    public DashboardCategory(Context context) {
        super(11, R.drawable.ic_category_title_dashboard, R.drawable.ic_category_dashboard, R.string.category_dashboard);

        ArrayList blocks = this.blocks;
        blocks.add(new ShowHideLedPatternBlock(context));
        blocks.add(new SetLedPatternToBlock(context));
        // The separator sits between the two LED pattern blocks and the game-pad and button
        // blocks. It and ConfigGamePadButtonBlock are built without the context, unlike the
        // others.
        blocks.add(new SeparatorBlock());
        blocks.add(new ConfigGamePadButtonBlock());
        blocks.add(new ShowHideButtonsBlock(context));
        blocks.add(new WhenButtonBlock(context));
        blocks.add(new ButtonStateBlock(context));
        blocks.add(new ShowHideButtonBlock(context));
        blocks.add(new SetButtonImageToBlock(context));
        blocks.add(new ClearButtonImageBlock(context));
        blocks.add(new SetButtonTextToBlock(context));
        blocks.add(new ClearButtonTextBlock(context));
    }

    @Override
    public ArrayList getBlocks(int level) {
        return blocks;
    }

}
