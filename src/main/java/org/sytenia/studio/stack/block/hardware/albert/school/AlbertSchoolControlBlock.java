/*
 * Base for action blocks that hold the stack while a hardware task runs. The first canLeave builds
 * the task through createController and reports not finished. Each later call runs the task until
 * it reports completion, and cleanup resets the cycle for the next run.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;

public abstract class AlbertSchoolControlBlock extends AlbertSchoolBrickBlock {
    private CompletableTask controller;
    private boolean initialized;

    protected AlbertSchoolControlBlock(Context context, int category, int[] labels) {
        super(context, category, labels);
    }

    protected AlbertSchoolControlBlock(AlbertSchoolControlBlock b) {
        super(b);
    }

    protected abstract CompletableTask createController(StackController stack,
                                                        AlbertSchoolHardware albert);

    @Override
    public boolean canLeave(StackController stack) {
        boolean completed = true;

        // The first call only creates the task and returns false, so the task first runs on the
        // second call. With no hardware or a null task, the block finishes at once.
        if (!initialized) {
            initialized = true;

            AlbertSchoolHardware albert = getAlbertHardware();
            if (albert != null) {
                controller = createController(stack, albert);
                if (controller != null) {
                    completed = false;
                }
            }
        } else if (controller != null) {
            completed = controller.run();
        }

        return completed;
    }

    @Override
    public void onExit(StackController stack) {
        super.onExit(stack);
        // initialized stays true here, so a canLeave before cleanup finds no task and finishes at
        // once instead of rebuilding it.
        controller = null;
    }

    @Override
    public void cleanup(StackController controller) {
        super.cleanup(controller);
        initialized = false;
        this.controller = null;
    }

    @Override
    public boolean isContainer() {
        return true;
    }
}
