/*
 * Panel whose size follows its Workspace child rather than its own contents. onFinishInflate looks
 * up the workspace, and every measure pass replaces the measured size with the workspace's
 * effective size times the zoom scale plus edge padding.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

public final class RubberPanel extends RelativeLayout {
    private Workspace workspace;

    public RubberPanel(Context context) {
        super(context);
    }

    public RubberPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public RubberPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public RubberPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 뷰가 인플레이션 완료된 후에 처리. 
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Workspace 를 추출한다.
        workspace = (Workspace) findViewById(R.id.workspace);
    }
    
    /**
     * 워크스페이스의 사이즈를 계산한다.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Workspace workspace = this.workspace;
        // Zoom scales only the block area; edgePadding is added unscaled.
        float scale = ScreenScaler.getZoomScale();

        int blocksW = workspace.getEffectiveWidth();
        int blocksH = workspace.getEffectiveHeight();
        // Writes into the existing layout params, so the panel must already have them when it is
        // measured.
        ViewGroup.LayoutParams layout = getLayoutParams();
        // Adding 0.5 before the int cast rounds to nearest: blocksW 301 at scale 1.5 gives 451.5,
        // which becomes 452 plus edgePadding when edgePadding is a whole number.
        layout.width = (int) ((blocksW * scale) + Workspace.edgePadding + 0.5f);
        layout.height = (int) ((blocksH * scale) + Workspace.edgePadding + 0.5f);
        // Replaces whatever size super.onMeasure chose.
        setMeasuredDimension(layout.width, layout.height);
    }
    
    
}
