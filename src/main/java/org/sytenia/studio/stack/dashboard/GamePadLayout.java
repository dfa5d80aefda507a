package org.sytenia.studio.stack.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.sytenia.android.widget.ScalableTableRow;
import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

/**
 * 게임패드 설정 화면을 구성하는 레이아웃.
 * <p/>
 * <p>
 * 최대 5x5 셀로 구성하며, 셀의 크기에 따라 버튼 내 텍스트의 축적 비율을 조정한다.
 * </p>
 * <p/>
 * <p>
 * 뷰 생성과 초기화도 담당한다.
 * </p>
 */
public final class GamePadLayout extends TableLayout {
    /**
     * 표시할 게임패드 설정.
     */
    private GamepadConfig layoutModel;

    /**
     * 게임패드 설정 셀.
     */
    private final GamePadCell[][] cells;

    public GamePadLayout(final Context context) {
        super(context);
        // Always 5x5. setup fills every slot, and onMeasure hides the rows and columns it does not
        // use.
        cells = new GamePadCell[5][5];
    }

    public GamePadLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        cells = new GamePadCell[5][5];
    }

    /**
     * 게임패드 화면을 갱신한다.
     */
    public void refresh() {
        requestLayout();
    }

    /**
     * 선택한 셀에 따라 각 셀의 표시 상태를 갱신한다.
     *
     * @param currentCell : 선택한 {@link GamePadCell}. {@code null}이면 모든 셀이 같은 상태가 된다.
     */
    public void highlight(GamePadCell currentCell) {
        // Must run after setup, because the cell slots are null until then. When currentCell is
        // null every cell gets true; otherwise only the matching cell does.
        final GamePadCell[][] cells = this.cells;
        for (int i = 0; i < 5; i++) {
            final GamePadCell[] cell = cells[i];
            for (int j = 0; j < 5; j++) {
                cell[j].setActive(currentCell == null || cell[j] == currentCell);
            }
        }
    }

    public GamePadCell[][] getCells() {
        return cells;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The parent's result is replaced below by setMeasuredDimension whenever a model is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /*
         * 화면 크기와 행, 열 수에 따라 셀 크기를 정하고, 사용하지 않는 셀은 감춘다.
         */
        final GamepadConfig layoutModel = this.layoutModel;
        if (layoutModel != null) {
            // Leaves a 48 and 96 scaled-pixel margin. Rows and columns must be 1 to 5: 0 throws
            // ArithmeticException in the division, and more than 5 reads rows that setup never
            // built.
            int targetWidth = ScreenScaler.getScreenWidth() - ScreenScaler.scalePixels(48.0F);
            int targetHeight = ScreenScaler.getScreenHeight() - ScreenScaler.scalePixels(96.0F);
            final int rows = layoutModel.getRows();
            final int columns = layoutModel.getColumns();
            // Integer division drops the remainder. For example, 1232x704 with 4 columns and 3
            // rows gives 308x234 cells; the square option gives 234x234 and a 936x702 grid.
            int cellWidth = targetWidth / columns;
            int cellHeight = targetHeight / rows;
            if (layoutModel.isSquare()) {
                // 정사각형 셀을 유지할 때는 가로, 세로 중 작은 쪽에 맞춘다
                targetWidth = cellWidth < cellHeight ? cellWidth : cellHeight;
                cellWidth = cellHeight = targetWidth;
                targetWidth *= columns;
                targetHeight = cellHeight * rows;
            }
            /*
             * 셀의 실제 크기에 따라 버튼 내 글자가 차지하는 축적 비율을 조정한다. 이때, 가로와 세로 중 작은 비율에 맞춘다.
             * 
             * 참고 가로x세로 원본 크기는 473x352이다.
             */
            final float scale = Math.min((float) cellWidth / 473.0f, (float) cellHeight / 352.0f);
            final int parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY);
            final int cellWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            final int cellHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
            final GamePadCell[][] cells = this.cells;
            for (int i = 0; i < rows; i++) {
                final TableRow row = (TableRow) getChildAt(i);
                // Each used row is measured to the full grid width and to one cell's height.
                row.measure(parentWidthMeasureSpec, cellHeightMeasureSpec);
                for (int j = 0; j < columns; j++) {
                    final View cell = row.getChildAt(j);
                    cell.measure(cellWidthMeasureSpec, cellHeightMeasureSpec);
                    cell.setVisibility(View.VISIBLE);
                    cells[i][j].setTextScale(scale);
                }
                for (int j = columns; j < 5; j++) {
                    row.getChildAt(j).setVisibility(View.GONE);
                }
            }
            // Hides every cell of the unused rows, so only rows by columns cells stay visible.
            for (int i = rows; i < 5; i++) {
                final TableRow row = (TableRow) getChildAt(i);
                for (int j = 0; j < 5; j++) {
                    row.getChildAt(j).setVisibility(View.GONE);
                }
            }
            // Must come after super.onMeasure, so this size is the one that is kept.
            setMeasuredDimension(targetWidth, targetHeight);
        }
    }

    /**
     * 셀 클릭 이벤트에 대한 Listener를 설정한다.
     */
    public void setOnRowColumnClickListener(final CellSelectionListener listener) {
        final GamePadCell[][] cells = this.cells;
        // Must run after setup, because the cell slots are null until then.
        for (int i = 0; i < 5; i++) {
            final GamePadCell[] cell = cells[i];
            for (int j = 0; j < 5; j++) {
                cell[j].setClickListener(listener);
            }
        }
    }

    /**
     * 게임패드 설정 화면의 레이아웃을 초기화한다.
     *
     * @param layout : 모델의 게임패드 설정 데이터.
     */
    public void setup(final GamepadConfig layout) {
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The model is stored before requestLayout so the next measure pass can size the cells.
        layoutModel = layout;
        final ButtonConfig[][] buttons = layout.getButtons();
        final GamePadCell[][] cells = this.cells;
        // Builds all 25 cells even when fewer are used, so onMeasure only toggles their
        // visibility. getButtons() must be at least 5x5.
        for (int i = 0; i < 5; i++) {
            final ScalableTableRow row = new ScalableTableRow(context);
            addView(row);
            for (int j = 0; j < 5; j++) {
                final View cell = inflater.inflate(R.layout.gamepad_item, row, false);
                row.addView(cell);
                cells[i][j] = new GamePadCell(i, j, buttons[i][j], cell);
            }
        }
        requestLayout();
    }
}
