/*
 * Builds a fixed list of eight network blocks once, in the constructor, and returns that same list
 * whatever ordinal is asked for.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.network.BroadcastBlock;
import org.sytenia.studio.stack.block.network.ConnectToBlock;
import org.sytenia.studio.stack.block.network.MessageValueBlock;
import org.sytenia.studio.stack.block.network.SendToBlock;
import org.sytenia.studio.stack.block.network.SetToAndBroadcastBlock;
import org.sytenia.studio.stack.block.network.SetToAndSendToBlock;
import org.sytenia.studio.stack.block.network.ShowChatServerButtonBlock;
import org.sytenia.studio.stack.block.network.WhenReceivedBlock;

import school.hamster.android.stack.R;

public final class NetworkCategory extends BlockCategory {
    /**
     * Because getBlocks returns this field directly, any change a caller makes to it stays for
     * later calls.
     */
    private final ArrayList networkBlocks = new ArrayList<>();

    public NetworkCategory(Context context) {
        super(12, R.drawable.ic_category_title_network,
                R.drawable.ic_category_network, R.string.category_network);

        // The chat server button is the only block here built without a Context. List order
        // follows these add calls.
        networkBlocks.add(new ShowChatServerButtonBlock());
        networkBlocks.add(new ConnectToBlock(context));
        networkBlocks.add(new WhenReceivedBlock(context));
        networkBlocks.add(new SendToBlock(context));
        networkBlocks.add(new BroadcastBlock(context));
        networkBlocks.add(new MessageValueBlock(context));
        networkBlocks.add(new SetToAndSendToBlock(context));
        networkBlocks.add(new SetToAndBroadcastBlock(context));
    }

    @Override
    public ArrayList getBlocks(int ordinal) {
        // The ordinal is ignored, so every mode sees the same eight blocks.
        return networkBlocks;
    }
}
