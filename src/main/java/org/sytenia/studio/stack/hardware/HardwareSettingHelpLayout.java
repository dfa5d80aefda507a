/*
 * Places views for Blocks into a child container and scales the whole content to the screen.
 * addBlock builds each view through BlockViewFactory and adds it to the container found by id in
 * onFinishInflate, so it must run after inflation has finished. A ControlTopBrickBlock gets its
 * whole chain of brick views stacked in a vertical LinearLayout, with each bridge view directly
 * below its brick. onMeasure scales the first child by the ScreenScaler factor and reports the
 * scaled size as this layout's own.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.control.ControlTopBrickBlock;
import org.sytenia.studio.stack.view.BaseBrickView;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.BlockViewFactory;
import org.sytenia.studio.stack.view.BrickView;
import org.sytenia.studio.stack.view.ControlBridgeBlockView;
import org.sytenia.studio.stack.view.Workspace;

import school.hamster.android.stack.R;

public final class HardwareSettingHelpLayout extends LinearLayout {

    private LayoutInflater inflater;
    /**
     * Set from R.id.blocks in onFinishInflate; addBlock relies on it being non-null.
     */
    private ViewGroup blockContainer;

    public HardwareSettingHelpLayout(Context context) {
        super(context);
        initInflater(context);
    }

    public HardwareSettingHelpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflater(context);
    }

    public HardwareSettingHelpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflater(context);
    }

    public HardwareSettingHelpLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflater(context);
    }

    private void initInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }
    
    public void addBlock(Block block) {
        if (block != null) {
            // Shared by the single view or the stacked column: wrap-content, centred, with a right
            // margin of ScreenScaler.scalePixels(8).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.rightMargin = ScreenScaler.scalePixels(8.0f);
            
            // Deselecting changes the caller's Block itself, and it happens before the view is
            // built from that block.
            block.setSelected(false);

            if (block instanceof ControlTopBrickBlock) {
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(VERTICAL);
                // The new column is passed as the parent for inflation; if the result is not a
                // BaseBrickView, nothing at all is added.
                BlockView view = BlockViewFactory.createView(inflater, layout, block);
                
                if (view instanceof BaseBrickView) {
                    BaseBrickView brickView = (BaseBrickView) view;

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Walks the chain: each brick, then its bridge view if it has one, then the
                    // next brick while that is a BaseBrickView; the first brick keeps a zero top
                    // margin.
                    while (brickView != null) {
                        layout.addView(brickView, params2);
                        ControlBridgeBlockView bridgeView = brickView.getBridgeBlockView();
                        if (bridgeView != null) {
                            layout.addView(bridgeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        }
                        BrickView nextView = brickView.getNextBrickView();
                        if (nextView instanceof BaseBrickView) {
                            brickView = (BaseBrickView) nextView;
                            // Following bricks overlap the previous one so their connectors meet
                            params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            params2.topMargin = -Workspace.brickOverlap - 1;
                        } else {
                            break;
                        }
                    }
                    blockContainer.addView(layout, params);
                }
            } else {
                // Inflated with this layout as parent but added to blockContainer; a null view is
                // skipped.
                BlockView view = BlockViewFactory.createView(inflater, this, block);
                if (view != null) {
                    blockContainer.addView(view, params);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        blockContainer = findViewById(R.id.blocks);
    }

    /**
     * setScaleX and setScaleY change only drawing, so the measured size is recomputed from child
     * 0's measured size times the scale, rounded half up: 200 by 101 at scale 1.5 gives 300 by
     * 152.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() > 0) {
            float scale = ScreenScaler.getScale();

            View child = getChildAt(0);
            // A pivot at the top-left corner keeps the scaled child anchored where the reported
            // size starts.
            child.setPivotX(0.0f);
            child.setPivotY(0.0f);
            child.setScaleX(scale);
            child.setScaleY(scale);

            int width = (int) (child.getMeasuredWidth() * scale + 0.5f);
            int height = (int) (child.getMeasuredHeight() * scale + 0.5f);

            setMeasuredDimension(width, height);
        }
    }
}
