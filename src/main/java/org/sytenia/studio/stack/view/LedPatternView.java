/*
 * Draws an 8 by 8 grid of LED dots, one filled circle per nonzero cell, using each cell's value as
 * the dot's RGB colour. setPattern stores the grid and requests a redraw, and onDraw lays the
 * cells out inside a fixed-size square with equal padding on every side.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.sytenia.android.widget.ScreenScaler;

/**
 * LED 점등 패턴을 표시한다.
 */
public final class LedPatternView extends View {
    private Paint paint;
    /**
     * Indexed [row][column]; onDraw reads rows and columns 0 to 7, so any pattern set here must be
     * at least 8 by 8.
     */
    private int[][] pattern; // 좌상단이 (0,0), 최대 (7,7)

    public LedPatternView(Context context) {
        super(context);
        initPaint();
    }

    public LedPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LedPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public LedPatternView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPattern(int[][] om) {
        // Keeps the caller's array itself; postInvalidate lets this be called from a thread other
        // than the UI thread.
        pattern = om;
        postInvalidate();
    }

    /**
     * 도형을 그린다.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	if( null != pattern ){
	    	float patternSize = ScreenScaler.scalePixelsBy(24.0F, 1.0F); // 원본 크기 24
	        float padding = ScreenScaler.scalePixelsBy(4.0F, 1.0F); // 여백 4 (상하좌우)
	        float actualWidth = patternSize - padding * 2;
	        float actualHeight = patternSize - padding * 2;
	        // Example: if patternSize came out as 24 and padding as 4, the 16-pixel grid gives
	        // 2-pixel cells, a dot radius of 1 and a first centre at (5, 5).
	        float blockSize = actualWidth / 8;
	        float blockHeight = actualHeight / 8;
	        float radius = Math.min(blockSize, blockHeight) / 2;
	        float left = padding + blockSize / 2;
	        float top = padding + blockHeight / 2;
	        Paint paint = this.paint;
	        for (int r = 0; r < 8; r++) {
	            float x = left;
	            for (int c = 0; c < 8; c++) {
	                int level = pattern[r][c];
	                // A zero cell means an unlit LED and is left blank.
	                if (level != 0) {
	                    // Setting the top byte makes the dot fully opaque whatever alpha the value
	                    // carries, e.g. 0x00FF00 draws as 0xFF00FF00.
	                    paint.setColor(level | 0xff000000); // 불투명하게 표시
	                    canvas.drawCircle(x, top, radius, paint);
	                }
	                x += blockSize;
	            }
	            top += blockHeight;
	        }
    	}
    }
}
