package org.sytenia.studio.stack.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.sytenia.android.widget.ScreenScaler;

/**
 * LED 패턴 표시 View를 정의.
 * <p/>
 * <p>
 * 8x8 LED 패턴을 원으로 그려 표시한다.
 * </p>
 */
public final class LedPatternViewer extends View {
    /**
     * LED 패턴 데이터를 제공하는 객체.
     */
    private LayoutState player;

    /**
     * LED 원을 그릴 때 사용하는 Paint.
     */
    private Paint paint;

    /**
     * View의 가로, 세로 크기.
     */
    private int size;

    /**
     * 원형 LED를 표시할 때 반지름.
     */
    private float radius;

    /**
     * X축 시작 좌표.
     */
    private float startX;

    /**
     * Y축 시작 좌표.
     */
    private float startY;

    /**
     * X축으로 이동할 위치 변위.
     */
    private float stepX;

    /**
     * Y축으로 이동할 위치 변위.
     */
    private float stepY;

    /**
     * LED 패턴 표시 View를 정의한다.
     */
    public LedPatternViewer(final Context context) {
        super(context);
        initialize();
    }

    /**
     * LED 패턴 표시 View를 정의한다.
     */
    public LedPatternViewer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * LED 패턴 표시 View를 정의한다.
     */
    public LedPatternViewer(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * LED 패턴 표시 View를 정의한다.
     */
    public LedPatternViewer(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize();
    }

    /**
     * 화면 크기, 축적 등을 설정한다.
     * <p/>
     * <p>
     * LED 원을 패턴에 따라 그려야 하기 때문에 원의 크기와 간격을 화면에서의 배치 위치를 고려하여 세팅한다.
     * </p>
     */
    private void initialize() {
        // Sizes are computed once at construction, from the screen width, not from the measured
        // size.
        size = (int) (0.3f * (float) ScreenScaler.getScreenWidth() + 0.5f);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        final int scaled = ScreenScaler.scalePixels(16.0F);
        // Uses a scaled 16-pixel margin on each side. cellSize / 8 is integer division: with size
        // 384 and margin 16 it gives 352 / 8 = 44, so the radius is 17.6 and the first centre is
        // at 38.
        final int cellSize = size - scaled * 2;
        final float cellWidth = (float) (cellSize / 8);
        final float cellHeight = (float) (cellSize / 8);
        radius = Math.min(cellWidth, cellHeight) * 0.4f;
        startX = cellWidth / 2.0f + scaled;
        startY = cellHeight / 2.0f + scaled;
        stepX = cellWidth;
        stepY = cellHeight;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The player must be set before the first draw. A null value array paints the whole view
        // opaque black; otherwise values must be at least 8x8.
        final int[][] values = player.getValues();
        if (values == null) {
            canvas.drawColor(-0x1000000);
        } else {
            final float radius = this.radius;
            final float startX = this.startX;
            float posY = this.startY;
            final float stepX = this.stepX;
            final float stepY = this.stepY;
            final Paint paint = this.paint;
            for (int i = 0; i < 8; i++) {
                final int[] value = values[i];
                float posX = startX;
                for (int j = 0; j < 8; j++) {
                    // The colour is forced fully opaque, so values without an alpha byte still
                    // show.
                    paint.setColor(value[j] | 0xff000000);
                    canvas.drawCircle(posX, posY, radius, paint);
                    posX += stepX;
                }
                posY += stepY;
            }
        }
        // Schedules the next draw every frame, so pattern changes appear without an explicit
        // invalidate. Drawing continues as long as the view is attached.
        postInvalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Ignores the parent's specs and is always a size-by-size square.
        final int scaledSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(scaledSpec, scaledSpec);
    }

    /**
     * 표시할 LED 패턴 데이터를 제공하는 객체를 설정한다.
     *
     * @param player : 설정할 {@link LayoutState} 객체.
     */
    public void setLedPatternPlayer(final LayoutState player) {
        this.player = player;
    }
}
