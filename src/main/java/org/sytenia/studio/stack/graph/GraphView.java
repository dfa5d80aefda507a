/*
 * Draws a scrolling multi-series line chart on a white background and redraws itself continuously.
 * Each frame pulls a ChartData from the DrawingDataProvider, unless paused. It then maps values
 * onto a plot that is 250 units wide and 200 tall, scaled to pixels in onSizeChanged, and draws
 * the grid, the curves, a legend of up to four rows and an optional cursor tooltip. onTouchEvent
 * turns the finger position into a sample index, which the next onDraw uses. setTime chooses the X
 * tick labels and the unit label.
 */
package org.sytenia.studio.stack.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.util.HexUtil;
import school.hamster.android.stack.R;

public final class GraphView extends View {

    /**
     * One row per time scale, chosen by setTime. Each row's five labels sit under the vertical
     * grid lines at 40, 80, 120, 160 and 200 plot units.
     */
    private static final String[][] tickLabels = {
            { "0.5", "1", "1.5", "2", "2.5" },
    		{ "5", "10", "15", "20", "25" },
    		{ "10", "20", "30", "40", "50" },
    		{ "20", "40", "60", "80", "100" },
            { "40", "80", "120", "160", "200" },
            { "100", "200", "300", "400", "500" },
            { "200", "400", "600", "800", "1000" },
            { "400", "800", "1200", "1600", "2000" },
            { "20", "40", "60", "80", "100" },
    };

    /**
     * Static and shared by all instances, and refilled each time a view is constructed. Its nine
     * slots line up with the rows of tickLabels.
     */
    private static final String[] unitLabels = new String[9];

    /**
     * Pixel sizes computed once in initResources through ScreenScaler.
     */
    private int axisLabelOffset;
    private int yLabelGap;
    private int valueLabelOffset;
    private int pointLabelGap;
    private int tooltipTopMargin;
    private int tooltipLineHeight;
    private int tooltipPaddingLeft;
    private int tooltipPaddingRight;
    private int tooltipMinWidth;
    private int tooltipMinHeight;

    /**
     * Pixels per plot unit, with the plot being 250 by 200 units. They stay 0 until the first
     * onSizeChanged.
     */
    private float xScale;
    private float yScale;

    private Paint axisPaint;
    private Paint gridPaint;
    private Paint centerLabelPaint;
    private Paint rightLabelPaint;
    private Paint curvePaint;
    private Paint seriesNamePaint;
    private Paint valueTextPaint;
    private Paint smallTextPaint;
    private Paint smallValuePaint;
    private Paint cursorPaint;
    private Paint tooltipPaint;

    private DrawingDataProvider dataProvider;
    /**
     * Stays null until setTime picks a row. Until then only the "0" tick is drawn.
     */
    private String[] currentTickLabels;
    private String minLabel;
    private String maxLabel;
    /**
     * While true, onDraw keeps showing the last chartData but still redraws, so the cursor still
     * follows touches.
     */
    private boolean paused;
    /**
     * Sample index under the finger, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    private NinePatchDrawable tooltipBackground;
    
    private final Rect plotBounds = new Rect();
    /**
     * Legend column widths. Each column's x is the sum of the widths before it, and slot 1 is
     * recomputed every frame from the longest series name.
     */
    private final float[] labelWidths = new float[6];
    /**
     * Baselines of the four legend rows, measured up from the view's bottom edge.
     */
    private final int[] rowBaselines = new int[4];
    private int touchOriginX;

    /**
     * Handed back to the provider each frame so it can fill or replace the same object.
     */
    private ChartData chartData = new ChartData();
    private String timeLabel = "";
    private final Rect tooltipBounds = new Rect();
    /**
     * Formatted values at the selected sample for the first four series, written in onDraw before
     * the tooltip uses them.
     */
    private final String[] tooltipTexts = new String[4];

    public GraphView(Context context) {
        super(context);
        this.initResources(context);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initResources(context);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initResources(context);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initResources(context);
    }

    /**
     * 리소스를 초기화한다.
     */
    private void initResources(Context context) {
        /* 축 페인트 */
        Paint axisPaint = new Paint();
        axisPaint.setStrokeWidth(ScreenScaler.scalePixels(2));
        axisPaint.setColor(0xffaaaaaa);
        this.axisPaint = axisPaint;

        /* 일반 격자선 페인트 */
        Paint gridPaint = new Paint();
        gridPaint.setStrokeWidth(ScreenScaler.scalePixels(1));
        gridPaint.setColor(0xffaaaaaa);
        // Grid lines are dashed: 5 scaled pixels drawn, then 3 skipped.
        gridPaint.setPathEffect(
                new DashPathEffect(new float[] { ScreenScaler.scalePixels(5), ScreenScaler.scalePixels(3) }, 0));
        this.gridPaint = gridPaint;

        /* 가운데 정렬 레이블 페인트 */
        Paint centerLabelPaint = new Paint();
        centerLabelPaint.setTextSize(ScreenScaler.scalePixels(16));
        centerLabelPaint.setColor(0xff353535);
        centerLabelPaint.setTextAlign(Align.CENTER);
        this.centerLabelPaint = centerLabelPaint;

        /* 오른쪽 정렬 레이블 페인트 */
        Paint rightLabelPaint = new Paint();
        rightLabelPaint.setTextSize(ScreenScaler.scalePixels(16));
        rightLabelPaint.setColor(0xff353535);
        rightLabelPaint.setTextAlign(Align.RIGHT);
        this.rightLabelPaint = rightLabelPaint;

        /* 곡선 페인트 */
        Paint curvePaint = new Paint();
        curvePaint.setStrokeWidth(ScreenScaler.scalePixels(2));
        this.curvePaint = curvePaint;

        /* 시리즈 이름 페인트 */
        Paint seriesNamePaint = new Paint();
        seriesNamePaint.setTextSize(ScreenScaler.scalePixels(16));
        this.seriesNamePaint = seriesNamePaint;

        /* 값 텍스트 페인트 */
        Paint valueTextPaint = new Paint();
        valueTextPaint.setTextSize(ScreenScaler.scalePixels(16));
        valueTextPaint.setTextAlign(Align.RIGHT);
        this.valueTextPaint = valueTextPaint;

        /* 작은 텍스트 페인트 */
        Paint smallTextPaint = new Paint();
        smallTextPaint.setTextSize(ScreenScaler.scalePixels(12));
        this.smallTextPaint = smallTextPaint;

        /* 작은 값 텍스트 페인트 */
        Paint smallValuePaint = new Paint();
        smallValuePaint.setTextSize(ScreenScaler.scalePixels(12));
        smallValuePaint.setTextAlign(Align.RIGHT);
        this.smallValuePaint = smallValuePaint;

        /* 커서 페인트 */
        Paint cursorPaint = new Paint();
        cursorPaint.setStrokeWidth(ScreenScaler.scalePixels(1.5f));
        cursorPaint.setColor(0xffff7a00);
        this.cursorPaint = cursorPaint;

        /* 툴팁 페인트 */
        Paint tooltipPaint = new Paint();
        tooltipPaint.setTextSize(ScreenScaler.scalePixels(14));
        this.tooltipPaint = tooltipPaint;
        
        /* 시간 단위 레이블 */
        String secsLabel = context.getString(R.string.unit_secs);
        // Slots 0 to 7 use the seconds unit and slot 8 the minutes unit, which pairs the last
        // tickLabels row with minutes.
        for (int i = 0; i < 8; i++) {
            unitLabels[i] = secsLabel;
        }
        unitLabels[8] = context.getString(R.string.unit_mins);
        
        /* 레이아웃 상수를 사전 계산한다 */
        this.axisLabelOffset = ScreenScaler.scalePixels(16);
        this.yLabelGap = ScreenScaler.scalePixels(4);
        this.valueLabelOffset = ScreenScaler.scalePixels(6);
        this.pointLabelGap = ScreenScaler.scalePixels(2);
        this.tooltipTopMargin = ScreenScaler.scalePixels(4);
        this.tooltipLineHeight = ScreenScaler.scalePixels(16);
        this.tooltipPaddingLeft = ScreenScaler.scalePixels(18);
        this.tooltipPaddingRight = ScreenScaler.scalePixels(16);
        this.tooltipMinWidth = ScreenScaler.scalePixels(20);
        this.tooltipMinHeight = ScreenScaler.scalePixels(20);
        
        /* 리소스 로딩 */
        this.tooltipBackground = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.bg_graph_bar);
        this.minLabel = context.getString(R.string.graph_min);
        this.maxLabel = context.getString(R.string.graph_max);
    }

    public boolean isPaused() {
        return this.paused;
    }

    public Bitmap captureBitmap() {
        // Needs a laid-out view, since Bitmap.createBitmap throws for zero width or height. The
        // caller owns the returned bitmap.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Runs onDraw, which also pulls fresh data from the provider when not paused.
        this.draw(canvas);
        // Detaches the bitmap from the canvas before it is returned.
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /* 화면 지우기 */
        canvas.drawColor(0xffffffff);
        
        /* 데이터 동기화 */
        ChartData data;
        if (!this.paused) {
            // The provider is dereferenced here, so setDrawingDataProvider must be called before
            // the first unpaused draw.
            this.chartData = this.dataProvider.getDrawingData(this.chartData);
        }
        data = this.chartData;

        float[] levels = data.getAxisValues();
        
        /* 데이터가 없으면 다시 그리기를 요청하고 반환한다 */
        if (levels == null) {
        	// Keeps polling each frame until data with axis values arrives.
        	this.postInvalidate();
        	return;
        }

        /* 그리기 영역 관련 변수 복사 */
        float margin = this.xScale;
        float height = this.yScale;
        Rect plot = this.plotBounds;

        /* Y 축을 그린다 */
        canvas.drawLine(plot.left, plot.bottom, plot.left, plot.top, this.axisPaint);

        /* 수직 격자선을 그린다. 구분선 사이의 간격은 40 단위이다. */
        Paint gridPaint = this.gridPaint;
        // Five dashed verticals at 40 to 200 units, which match the five tick labels drawn below.
        float x = plot.left + 40 * margin;
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(x, plot.top, x, plot.bottom, gridPaint);
            x += 40 * margin;
        }

        /* X 축 레이블을 그린다 */
        Paint centerLabelPaint = this.centerLabelPaint;
        float labelY = plot.bottom + this.axisLabelOffset;
        float labelX = plot.left + 40 * margin;
        canvas.drawText("0", plot.left, labelY, centerLabelPaint);
        String[] ticks = this.currentTickLabels;
        if (ticks != null) {
            for (int i = 0; i < 5; i++) {
                canvas.drawText(ticks[i], labelX, labelY, centerLabelPaint);
                labelX += 40 * margin;
            }
        }
        // The unit label sits just past the last tick, at 216 units.
        canvas.drawText(this.timeLabel, plot.left + 216 * margin, labelY, centerLabelPaint);

        /* 격자선을 그린다 */
        Paint gridLinePaint = this.gridPaint;
        float gridEndX = plot.left + 216 * margin;
        float base = levels[0];
        // Pixels per data unit, chosen so the first axis value lands on plot.bottom and the last
        // on plot.top. For example, with values 0 to 150 and yScale 2, the step is 400/150, about
        // 2.67, so 75 sits 200 pixels up. After this line, height is reused as a per-sample
        // scratch value.
        float gridStep = 200 * height / (levels[levels.length - 1] - base);
        int labelYOffset = this.valueLabelOffset;
        float labelXOffset = plot.left - this.yLabelGap;
        String[] labelTexts = data.getAxisLabels();
        Paint labelPaint = this.rightLabelPaint;
        for (int i = 0; i < levels.length; i++) {
            float textY = levels[i];
            float lineY = plot.bottom - (textY - base) * gridStep;
            // Only a level exactly equal to 0 gets the solid axis paint.
            if (textY == 0) {
                /* 0 레벨은 축 페인트로 수평선을 그린다 */
                canvas.drawLine(plot.left, lineY, gridEndX, lineY, this.axisPaint);
            } else {
                /* 0 레벨외의 격자선은 점선 페인트로 수평선을 그린다 */
                canvas.drawLine(plot.left, lineY, gridEndX, lineY, gridLinePaint);
            }
            // Labels are indexed by level, so getAxisLabels must be at least as long as
            // getAxisValues. They are right-aligned just left of the Y axis.
            canvas.drawText(labelTexts[i], labelXOffset, labelYOffset + lineY, labelPaint);
        }

        /* 시리즈 곡선과 범례를 그린다 */
        int touchIndex = this.selectedIndex;
        int sampleCount = data.getSampleCount();
        int seriesCount = 0;
        if (sampleCount > 0) {
            float previousHeight;
            float flow;
            float strokeWidth;
            int i, j, k;
            Paint curvePaint = this.curvePaint;
            Paint seriesNamePaint = this.seriesNamePaint;
            Paint valueTextPaint = this.valueTextPaint;
            Paint smallTextPaint = this.smallTextPaint;
            Paint smallValuePaint = this.smallValuePaint;
            strokeWidth = 2 * margin;
            float remoteX = plot.left + 202 * margin;
            seriesCount = data.getSeriesCount();
            float[] columnWidths = this.labelWidths;
            int[] rows = this.rowBaselines;
            // Row offset for the legend. With three or fewer series the legend starts at the
            // second row. With four or more it starts at the first row and fills all four.
            int dottedGridLength = seriesCount > 3 ? 0 : 1;
            String minLabelText = this.minLabel;
            String maxLabelText = this.maxLabel;
            float valueWidth = -1;
            ChartSeries[] chartSeries = data.getSeries();
            String[] tooltipValues = this.tooltipTexts;
            ChartSeries boundSeries;
            int color;
            float nameWidth = -1;
            // Measures the widest series name, so the value column after the names moves with the
            // longest name.
            for (j = 0; j < seriesCount; j++) {
                float measuredWidth = smallTextPaint.measureText(chartSeries[j].getName());
                if (measuredWidth > nameWidth) {
                    nameWidth = measuredWidth;
                }
            }

            // 이름 열의 너비를 설정한다
            columnWidths[1] = nameWidth + ScreenScaler.scalePixels(64);

            /* 시리즈 데이터를 그린다 */
            for (k = 0; k < seriesCount; k++) {
                boundSeries = chartSeries[k];
                color = boundSeries.getColor();
                curvePaint.setColor(color);
                seriesNamePaint.setColor(color);
                valueTextPaint.setColor(color);
                smallTextPaint.setColor(color);
                smallValuePaint.setColor(color);
                float[] values = boundSeries.getValues();
                float plotBottom = plot.bottom;
                flow = plot.left;
                // Below 100 samples the curve starts at index 0. Each sample is 2 plot units to
                // the right of the previous one, so 100 samples span 198 units.
                if (sampleCount < 100) {
                    previousHeight = plotBottom - (values[0] - base) * gridStep;
                    for (i = 1; i < sampleCount; i++) {
                        height = plotBottom - (values[i] - base) * gridStep;
                        canvas.drawLine(flow, previousHeight, flow + strokeWidth, height, curvePaint);
                        flow += strokeWidth;
                        previousHeight = height;
                    }
                    // A selection beyond the samples drawn so far is dropped for the rest of this
                    // frame, so no cursor or tooltip appears.
                    if (touchIndex < 0 || touchIndex >= sampleCount) {
                        touchIndex = -1;
                    } else if (k < 4) {
                        tooltipValues[k] = HexUtil.floatToString(values[touchIndex]);
                    }
                } else {
                    /* 버퍼가 가득 차면 시작 위치부터 순환하며 그린다 */
                    int sampleOffset = data.getSampleOffset();
                    // A full buffer is drawn starting at the sample offset and wrapping from index
                    // 99 to 0, so the offset sample sits at the left edge. The values array must
                    // then hold at least 100 entries.
                    previousHeight = plotBottom - (values[sampleOffset] - base) * gridStep;
                    for (i = sampleOffset + 1; i < 100; i++) {
                        height = plotBottom - (values[i] - base) * gridStep;
                        canvas.drawLine(flow, previousHeight, flow + strokeWidth, height, curvePaint);
                        flow += strokeWidth;
                        previousHeight = height;
                    }
                    for (i = 0; i < sampleOffset; i++) {
                        height = plotBottom - (values[i] - base) * gridStep;
                        canvas.drawLine(flow, previousHeight, flow + strokeWidth, height, curvePaint);
                        flow += strokeWidth;
                        previousHeight = height;
                    }
                    if (touchIndex >= 0 && k < 4) {
                        // Converts a screen position back to a buffer slot. For example, with
                        // offset 30 and touchIndex 75, this reads slot (30 + 75) % 100 = 5.
                        tooltipValues[k] = HexUtil.floatToString(values[(sampleOffset + touchIndex) % 100]);
                    }
                }
                String seriesName = boundSeries.getName();
                float endLevel = boundSeries.getLastValue();
                // The name is drawn at 202 units, just right of the curve area, level with the
                // last value and raised by pointLabelGap.
                float axisY = plotBottom - (endLevel - base) * gridStep - pointLabelGap;
                canvas.drawText(seriesName, remoteX, axisY, seriesNamePaint);
                // flow now holds the curve's end x. The right-aligned value text therefore ends
                // where the curve ends.
                canvas.drawText(HexUtil.floatToString(endLevel), flow, axisY, valueTextPaint);

                /* 아래쪽 열 레이블을 그린다 */
                if (k < 4) {
                    // At most four legend rows. Value texts use the right-aligned paint, so each
                    // one ends at the running x after its column width is added.
                    labelX = columnWidths[0];
                    labelY = rows[k + dottedGridLength];
                    canvas.drawText(seriesName, labelX, labelY, smallTextPaint);
                    labelX += columnWidths[1];
                    canvas.drawText(boundSeries.getValueText(), labelX, labelY, smallValuePaint);
                    labelX += columnWidths[2];
                    canvas.drawText(minLabelText, labelX, labelY, smallTextPaint);
                    labelX += columnWidths[3];
                    canvas.drawText(boundSeries.getMinText(), labelX, labelY, smallValuePaint);
                    labelX += columnWidths[4];
                    canvas.drawText(maxLabelText, labelX, labelY, smallTextPaint);
                    labelX += columnWidths[5];
                    canvas.drawText(boundSeries.getMaxText(), labelX, labelY, smallValuePaint);
                    // Tracks the widest tooltip value so the tooltip box can fit it.
                    if (touchIndex >= 0) {
                        float measuredWidth = smallTextPaint.measureText(tooltipValues[k]);
                        if (measuredWidth > valueWidth) {
                            valueWidth = measuredWidth;
                        }
                    }
                }
            }

            /* 선택 포인트를 그린다 */
            if (touchIndex >= 0) {
                // The cursor x uses the same 2 units per sample as the curve. A wrapped buffer is
                // therefore still addressed by screen position.
                float selectedX = touchIndex * 2 * margin + plot.left;
                canvas.drawLine(selectedX, plot.top, selectedX, plot.bottom, this.cursorPaint);

                /* 선택 포인트의 시리즈 값을 표시한다 */
                seriesCount = Math.min(seriesCount, 4);
                NinePatchDrawable background = this.tooltipBackground;
                Rect tooltipBounds = this.tooltipBounds;
                tooltipBounds.left = (int) selectedX;
                tooltipBounds.top = plot.top + tooltipTopMargin;
                // The box starts at the cursor. Its width is the widest value, or the minimum
                // width if larger, plus both paddings.
                tooltipBounds.right = tooltipBounds.left + Math.max((int) valueWidth, tooltipMinWidth) + tooltipPaddingLeft + tooltipPaddingRight;
                // One line per series, with the minimum height as a floor, plus one extra line.
                // For example, with a line height of 16 and a minimum of 20, three series give 48
                // + 16 = 64.
                tooltipBounds.bottom = tooltipBounds.top + Math.max(tooltipLineHeight * seriesCount, tooltipMinHeight) + tooltipLineHeight;
                background.setBounds(tooltipBounds);
                background.draw(canvas);
                Paint tooltipPaint = this.tooltipPaint;
                float textX = selectedX + tooltipPaddingLeft;
                // tooltipLineHeight / 2 is integer division. The text size is added so the first
                // baseline falls below the top padding.
                float textY = tooltipBounds.top + tooltipLineHeight / 2 + tooltipPaint.getTextSize();
                for (int counter = 0; counter < seriesCount; counter++) {
                    boundSeries = chartSeries[counter];
                    tooltipPaint.setColor(boundSeries.getColor());
                    canvas.drawText(tooltipValues[counter], textX, textY, tooltipPaint);
                    textY += tooltipLineHeight;
                }
            }
        }
        // Asks for another frame every time, so the chart animates for as long as the view is
        // shown.
        this.postInvalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        Rect plot = this.plotBounds;
        // Fixed margins leave room for Y labels on the left and for the X labels and legend below
        // the plot.
        plot.left = ScreenScaler.scalePixels(64);
        plot.right = width - ScreenScaler.scalePixels(32);
        plot.top = ScreenScaler.scalePixels(12);
        plot.bottom = height - ScreenScaler.scalePixels(80);
        // Maps the 250 by 200 unit plot onto the pixel rectangle. For example, a plot 1000 pixels
        // wide gives an xScale of 4.
        this.xScale = plot.width() / 250f;
        this.yScale = plot.height() / 200f;

        float[] columnWidths = this.labelWidths;
        columnWidths[0] = ScreenScaler.scalePixels(16);
        columnWidths[1] = ScreenScaler.scalePixels(64);
        columnWidths[2] = ScreenScaler.scalePixels(64);
        // Columns 3 and 5 include the measured min and max label text, so the right-aligned value
        // after each label clears it.
        columnWidths[3] = smallTextPaint.measureText(this.minLabel) + ScreenScaler.scalePixels(64);
        columnWidths[4] = ScreenScaler.scalePixels(64);
        columnWidths[5] = smallTextPaint.measureText(this.maxLabel) + ScreenScaler.scalePixels(64);

        int[] rows = this.rowBaselines;
        // Legend baselines are spaced 14 scaled pixels apart, ending 6 pixels above the bottom
        // edge.
        rows[0] = height - ScreenScaler.scalePixels(48);
        rows[1] = height - ScreenScaler.scalePixels(34);
        rows[2] = height - ScreenScaler.scalePixels(20);
        rows[3] = height - ScreenScaler.scalePixels(6);
        
        /* 터치 원점을 캐시한다 */
        // Cached only on size changes. Touch x is view-relative, so the plot's left edge is the
        // origin.
        this.touchOriginX = plot.left;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move update the selection, and up, cancel and outside clear it. onDraw reads
        // the result on the next frame.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Skips touches before the first layout, when xScale is still 0 and the division
                // would not give a usable index.
                if (this.xScale > 0) {
                    int selectedIndex;
                    // Rounds to the nearest sample, 2 units apart. For example, with xScale 4, an
                    // x of 41 pixels past the origin gives (int)(5.125 + 0.5) = 5. Points far
                    // enough left of the plot give negatives, which onDraw treats as no selection.
                    selectedIndex = (int) ((event.getX() - this.touchOriginX) / (2 * xScale) + 0.5f);
                    if (selectedIndex > 99) {
                        selectedIndex = -1; // 그래프 뷰 밖을 가리킨다.
                    }
                    this.selectedIndex = selectedIndex;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // 선택을 해제한다.
                this.selectedIndex = -1;
                break;
        }
        // Consumes every event, so move and up events keep arriving for this gesture.
        return true;
    }

    public void setDrawingDataProvider(DrawingDataProvider provider) {
        this.dataProvider = provider;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setTime(int x) {
        // Out-of-range scales are ignored and keep the current labels. Index 8 pairs with the
        // minutes label.
        if (x >= 0 && x < unitLabels.length) {
            this.timeLabel = unitLabels[x];
            this.currentTickLabels = tickLabels[x];
        }
    }
}
