/*
 * Brick view that can carry a second part, a ControlBridgeBlockView, drawn as the lower bar of the
 * block. Each lifecycle override calls the superclass first and then repeats the same call on the
 * bridge, so drawing, measuring, positioning, workspace add, insert and remove, state, running
 * flag and long-click listener stay in step for both parts. When no bridge is set, every override
 * acts like the plain brick. A bridge has to be set before these calls, because none of them is
 * replayed when setBridgeBlockView runs later.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 두 개의 막대기로 나눠진 모양의 블록 BrickView 이다.
 */
public abstract class BridgedBrickView extends BaseBrickView {
    /**
     * Optional lower part; null means the brick has no bridge.
     */
    private ControlBridgeBlockView bridgeBlockView;

    protected BridgedBrickView(Context context) {
        super(context);
    }

    protected BridgedBrickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected BridgedBrickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected BridgedBrickView(Context context, AttributeSet attrs, int defStyle1, int defStyle2) {
        super(context, attrs, defStyle1, defStyle2);
    }

    @Override
    protected void drawContents(Canvas canvas) {
        super.drawContents(canvas);
        if (bridgeBlockView != null) {
            // Save and restore keep the translation from shifting anything drawn after the bridge.
            canvas.save();
            // Moves the origin to the bottom band of the brick: with a measured height of 100 and
            // a BRIDGE_HEIGHT of 20, the bridge draws from y=80.
            canvas.translate(0, getMeasuredHeight() - Workspace.BRIDGE_HEIGHT);
            bridgeBlockView.drawContents(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void applyVisibility(int visibility) {
        super.applyVisibility(visibility);

        if (bridgeBlockView != null) {
            bridgeBlockView.applyVisibility(visibility);
        }
    }

    @Override
    protected void addToWorkspace(Workspace workspace) {
        super.addToWorkspace(workspace);
        if (bridgeBlockView != null) {
            bridgeBlockView.addToWorkspace(workspace);
        }
    }

    @Override
    protected int insertIntoWorkspace(Workspace workspace, int index) {
        // The index returned by the superclass is where the bridge goes, so the bridge sits
        // directly after its brick, and the caller gets the index after both.
        index = super.insertIntoWorkspace(workspace, index);
        if (bridgeBlockView != null) {
            index = bridgeBlockView.insertIntoWorkspace(workspace, index);
        }
        return index;
    }

    @Override
    public void setBlockPosition(int x, int y) {
        super.setBlockPosition(x, y);
        if (bridgeBlockView != null) {
            // This is one unit higher than the offset drawContents uses: for y=50, a height of 100
            // and a BRIDGE_HEIGHT of 20, bridgeY is 129, not 130.
            int bridgeY = y + getMeasuredHeight() - Workspace.BRIDGE_HEIGHT - 1;
            bridgeBlockView.setBlockPosition(x, bridgeY);
            // Asks for a new layout pass so the bridge picks up its moved position.
            bridgeBlockView.forceLayout();
        }
    }

    @Override
    protected void removeFromWorkspaceView(Workspace workspace) {
        super.removeFromWorkspaceView(workspace);
        if (bridgeBlockView != null) {
            bridgeBlockView.removeFromWorkspaceView(workspace);
        }
    }

    @Override
    protected void updateState(int startState) {
        super.updateState(startState);
        if (bridgeBlockView != null) {
            bridgeBlockView.updateState(startState);
        }
    }

    @Override
    public ControlBridgeBlockView getBridgeBlockView() {
        return bridgeBlockView;
    }

    @Override
    public int getEffectiveHeight() {
        // When this brick is the last visible one, the height drops two bridge heights; otherwise
        // it drops one block height.
        if (isLastVisible()) {
            return getMeasuredHeight() - Workspace.BRIDGE_HEIGHT * 2;
        }

        return getMeasuredHeight() - Workspace.BLOCK_HEIGHT;
    }

    @Override
    public int getEffectiveHeightForDrop() {
        // This follows isLastBrick() rather than isLastVisible(), so drop height and display
        // height can differ.
        if (isLastBrick()) {
            return getMeasuredHeight() - Workspace.BRIDGE_HEIGHT * 2;
        }
        return getMeasuredHeight() - Workspace.BLOCK_HEIGHT;
    }

    @Override
    protected void measureContents() {
        super.measureContents();
        if (bridgeBlockView != null) {
            bridgeBlockView.measureContents();
        }
    }

    /**
     * Does not copy the current listener, visibility or position onto the new bridge; those reach
     * it only through later calls.
     */
    protected void setBridgeBlockView(ControlBridgeBlockView bridgeBlockView) {
        this.bridgeBlockView = bridgeBlockView;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // The same listener object goes to both parts, so a long click on either part reaches the
        // same handler.
        super.setOnLongClickListener(listener);
        if (bridgeBlockView != null) {
            bridgeBlockView.setOnLongClickListener(listener);
        }
    }

    @Override
    protected void setRunning(boolean running) {
        super.setRunning(running);
        if (bridgeBlockView != null) {
            bridgeBlockView.setRunning(running);
        }
    }
}
