/*
 * Runs a turtle command block as a small state machine driven by repeated canLeave calls. The
 * first call creates the command through the subclass, and later calls poll it until it reports
 * completion. onExit drops the command, and cleanup resets both fields so the next run starts
 * afresh.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.hardware.TurtleBlock;

public abstract class TurtleControlBlock extends TurtleBrickBlock {
    /**
     * Set on the first canLeave call of a run, then polled; it is null when the subclass has no
     * command for the current choices.
     */
    private CompletableTask command;
    /**
     * Marks whether this run has already tried to create its command. Only cleanup clears it.
     */
    private boolean         started;

    protected TurtleControlBlock(final Context context, final int nameId, final int[] nameResIds) {
        super(context, nameId, nameResIds);
    }

    protected TurtleControlBlock(final TurtleControlBlock b) {
        super(b);
    }

    protected abstract CompletableTask createCommand(final StackController controller, final TurtleBlock hardware);

    @Override
    public boolean canLeave(final StackController controller) {
        // On the first call, a missing device falls through to return true, so the block is left
        // at once.
        if (!started) {
            started = true;

            final TurtleBlock hardware = getTurtleDevice();
            if (hardware != null) {
                command = createCommand(controller, hardware);

                // If a command was created, the block stays for at least one more call; if the
                // subclass returned null, it is left immediately.
                return command == null;
            }
        } else if (command != null) {
            // On later calls, the result of run() is returned as is, so the block is left once
            // run() returns true.
            return command.run();
        }
        return true;
    }

    @Override
    public void onExit(final StackController controller) {
        super.onExit(controller);

        // The started flag is kept here, so any canLeave call after exit and before cleanup
        // returns true without creating a new command.
        command = null;
    }

    @Override
    public void cleanup(final StackController controller) {
        super.cleanup(controller);

        // Clearing both fields lets the next canLeave create a fresh command.
        started = false;
        command = null;
    }

    @Override
    public boolean isContainer() {
        return true;
    }
}
