/*
 * Holds the LED pattern viewer in a panel that is shown or hidden only by changing its visibility.
 * It passes the pattern source straight on to that viewer, fixes its own width to 30% of the
 * screen width, and consumes every touch so views beneath it do not react.
 */
package org.sytenia.studio.stack.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.sytenia.android.widget.ScalableLinearLayout;
import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

/**
 * LED 패턴 출력 화면을 정의(표시, 비표시)
 */
public final class LedPatternPanel extends ScalableLinearLayout {
    /**
     * LED 패턴 데이터를 표시하는 View.
     */
    private LedPatternViewer viewer;

    public LedPatternPanel(final Context context) {
        super(context);
    }

    public LedPatternPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LedPatternPanel(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public LedPatternPanel(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * LED 패턴 화면을 표시한다.
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * LED 패턴 화면을 감춘다.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The viewer is found only here, after inflation, so setLedPatternPlayer must not be
        // called before this or it meets a null viewer.
        viewer = (LedPatternViewer) findViewById(R.id.led_pattern_viewer);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The incoming width spec is ignored and replaced by an exact 30% of screen width, rounded
        // by adding 0.5 before truncating. For example, 1080 gives 324.5, which becomes 324. This
        // is the same size LedPatternViewer computes for itself. The height spec passes through
        // unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (0.3f * (float) ScreenScaler.getScreenWidth() + 0.5f), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        // 터치 이벤트를 모두 소비한다
        return true;
    }

    /**
     * 표시할 LED 패턴 데이터를 제공하는 객체를 설정한다.
     *
     * @param player : 설정할 {@link LayoutState} 객체.
     */
    public void setLedPatternPlayer(final LayoutState player) {
        viewer.setLedPatternPlayer(player);
    }
}
