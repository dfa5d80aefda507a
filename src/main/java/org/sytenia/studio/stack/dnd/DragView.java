/*
 * Floating image shown while dragging; it is added to a DragSpace and moved by translation. Its
 * bitmap puts a warn-filtered copy of the source at the origin on top of a gray-filtered copy
 * shifted down and right.
 */
package org.sytenia.studio.stack.dnd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;

public final class DragView extends View {

    private DragSpace dragSpace;
    private Bitmap bitmap;
    private Paint paint;

    public DragView(Context context, DragSpace dragSpace, Bitmap source) {
        super(context);
        this.dragSpace = dragSpace;
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Offset in pixels is 4 dp scaled by the zoom, rounded by adding 0.5 and truncating. For
        // example, zoom 1 at density 2 gives 8.5 and so 8 pixels, making the bitmap 8 pixels wider
        // and taller than the source.
        float blur = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4.0f * ScreenScaler.getZoomScale(), metrics) + 0.5f;
        int blurPixels = (int) blur;

        // Draws an offset filtered copy behind the source image.
        bitmap = Bitmap.createBitmap(source.getWidth() + blurPixels, source.getHeight() + blurPixels,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint grayPaint = new Paint();
        grayPaint.setColorFilter(BlockColors.grayFilter());
        canvas.drawBitmap(source, blurPixels, blurPixels, grayPaint);

        Paint warnPaint = new Paint();
        warnPaint.setColorFilter(BlockColors.warnFilter());
        canvas.drawBitmap(source, 0, 0, warnPaint);
        // The source bitmap is recycled here, so callers must not use it after construction.
        source.recycle();
    }

    public void removeDragView() {
        if (getParent() != null) {
            dragSpace.removeView(this);
        }
    }

    /**
     * Translation moves the view without a new layout pass.
     */
    public void setPosition(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public void showAt(int x, int y) {
        dragSpace.addView(this);
        DragLayoutParams params = new DragLayoutParams(0, 0);
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();
        setLayoutParams(params);
        setPosition(x, y);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is recycled on detach, so a removed DragView cannot be shown again.
        bitmap.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null paint, the default until setPaint, draws the bitmap without filtering.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }
}
