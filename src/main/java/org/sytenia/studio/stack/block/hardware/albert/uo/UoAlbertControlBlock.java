/*
 * Base for brick blocks whose action takes several steps. The first canLeave asks the subclass for
 * a CompletableTask and keeps the stack on the block. Later calls return the task's run result,
 * and cleanup resets the state so the block can start again.
 */
package org.sytenia.studio.stack.block.hardware.albert.uo;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.hardware.AlbertUoHardware;

public abstract class UoAlbertControlBlock extends UoAlbertBrickBlock {
    /**
     * Set on the first canLeave and cleared only by cleanup, so a later pass without cleanup never
     * creates a new task.
     */
    private boolean started;
    private CompletableTask control;

    protected UoAlbertControlBlock(Context context, int slot, int[] templates) {
        super(context, slot, templates);
    }

    protected UoAlbertControlBlock(UoAlbertControlBlock origin) {
        super(origin);
    }

    protected abstract CompletableTask createControl(StackController ctrl, AlbertUoHardware hardware);

    @Override
    public boolean canLeave(StackController ctrl) {
        if (!started) {
            started = true;
            final AlbertUoHardware hardware = getHardware();
            // With no device or no task there is nothing to wait for, and execution falls through
            // to return true.
            if (hardware != null && (control = createControl(ctrl, hardware)) != null) {
                return false;
            }
        } else if (control != null) {
            return control.run();
        }
        return true;
    }

    @Override
    public void onExit(StackController ctrl) {
        super.onExit(ctrl);
        // Dropping the task here makes any later canLeave before cleanup return true without
        // running it.
        control = null;
    }

    @Override
    public void cleanup(StackController ctrl) {
        super.cleanup(ctrl);
        started = false;
        control = null;
    }

    @Override
    public boolean isContainer() {
        return true;
    }
}
