/*
 * Builds the event palette for three modes. All blocks are created once, in the constructor. Modes
 * 1 and 2 get fixed subsets. Any other ordinal gets a list that is rebuilt on each call: an
 * add-message button, then a delete-message button when the current project holds more than one
 * message, then every event block. One block instance can sit in several lists, so those lists
 * share it rather than hold copies.
 */
package org.sytenia.studio.stack.category;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.event.AddMessageButtonBlock;
import org.sytenia.studio.stack.block.event.BroadcastAndWaitBlock;
import org.sytenia.studio.stack.block.event.BroadcastBlock;
import org.sytenia.studio.stack.block.event.DeleteMessageButtonBlock;
import org.sytenia.studio.stack.block.event.WhenConditionBlock;
import org.sytenia.studio.stack.block.event.WhenReceiveBlock;
import org.sytenia.studio.stack.block.event.WhenRunClickedBlock;

import school.hamster.android.stack.R;

public final class EventCategory extends BlockCategory {
    /**
     * This reused buffer serves the default case and is cleared on every such call, so a list
     * returned earlier changes the next time getBlocks takes that path.
     */
    private final ArrayList combinedBlocks = new ArrayList<>();
    private final ArrayList modeOneBlocks = new ArrayList<>();
    private final ArrayList modeTwoBlocks = new ArrayList<>();
    private final ArrayList eventBlocks = new ArrayList<>();
    /**
     * Both button blocks are built without a Context, unlike the event blocks, and only the
     * default case ever adds them.
     */
    private final AddMessageButtonBlock addMessageButton = new AddMessageButtonBlock();
    private final DeleteMessageButtonBlock deleteMessageButton = new DeleteMessageButtonBlock();

    public EventCategory(Context context) {
        super(1, R.drawable.ic_category_title_event,
                R.drawable.ic_category_event, R.string.category_event);

        Block block;

        // The run-clicked block goes into all three lists. ArrayList keeps insertion order, so the
        // order of these add calls is the order getBlocks returns.
        block = new WhenRunClickedBlock(context);
        modeOneBlocks.add(block);
        modeTwoBlocks.add(block);
        eventBlocks.add(block);

        block = new WhenConditionBlock(context);
        modeTwoBlocks.add(block);
        eventBlocks.add(block);

        block = new WhenReceiveBlock(context);
        eventBlocks.add(block);

        block = new BroadcastBlock(context);
        eventBlocks.add(block);

        block = new BroadcastAndWaitBlock(context);
        eventBlocks.add(block);
    }

    @Override
    public ArrayList getBlocks(int ordinal) {
        switch (ordinal) {
            case 1: {
                return modeOneBlocks;
            }

            case 2: {
                return modeTwoBlocks;
            }

            default: {
                // For example, with three messages the result holds the add button, the delete
                // button and five event blocks, seven in all. With one message or no current
                // project it holds six.
                combinedBlocks.clear();

                combinedBlocks.add(addMessageButton);

                // the delete button is only offered when more than one message exists
                StackProject project = StackProject.current();
                if (project != null && project.getMessageCount() > 1) {
                    combinedBlocks.add(deleteMessageButton);
                }

                for (Block block : (ArrayList<Block>) eventBlocks) {
                    combinedBlocks.add(block);
                }

                return combinedBlocks;
            }
        }
    }
}
