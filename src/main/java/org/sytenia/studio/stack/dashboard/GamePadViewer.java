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
 * 게임패드 표시 View를 정의.
 * <p/>
 * <p>
 * 게임패드 버튼 상태를 최대 5x5 셀로 표시한다.
 * </p>
 */
public final class GamePadViewer extends TableLayout {
    /**
     * 게임패드 버튼 셀.
     */
    private final GamepadButtonView[][] cells;

    /**
     * 게임패드 정보를 제공하는 객체.
     */
    private GamepadController player;

    /**
     * 게임패드 표시 View를 생성한다.
     */
    public GamePadViewer(final Context context) {
        super(context);
        cells = new GamepadButtonView[5][5];
    }

    /**
     * 게임패드 표시 View를 생성한다.
     */
    public GamePadViewer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Always 5x5. setGamePadPlayer fills every slot.
        cells = new GamepadButtonView[5][5];
    }

    /**
     * 데이터를 갱신한다.
     */
    public void refresh() {
        // Must run after setGamePadPlayer, because the cell slots are null until then.
        for (final GamepadButtonView[] cell : cells) {
            for (int j = 0; j < 5; j++) {
                cell[j].bind();
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /*
         * 화면 크기와 행, 열 수에 따라 셀 크기를 정하고, 사용하지 않는 셀은 감춘다.
         */
        final GamepadController player = this.player;
        if (player != null) {
            // Uses the same sizing as GamePadLayout. Rows and columns from the player must be 1 to
            // 5, otherwise the division or the row lookup fails.
            int targetWidth = ScreenScaler.getScreenWidth() - ScreenScaler.scalePixels(48.0F);
            int targetHeight = ScreenScaler.getScreenHeight() - ScreenScaler.scalePixels(96.0F);
            final int rows = player.getRows();
            final int columns = player.getColumns();
            int cellWidth = targetWidth / columns;
            int cellHeight = targetHeight / rows;
            if (player.isSquare()) {
                // 정사각형 셀을 유지할 때는 가로, 세로 중 작은 쪽에 맞춘다
                targetWidth = cellWidth < cellHeight ? cellWidth : cellHeight;
                cellWidth = cellHeight = targetWidth;
                targetWidth *= columns;
                targetHeight = cellHeight * rows;
            }
            /*
             * 셀의 실제 크기에 따라 버튼 내 글자가 차지하는 축적 비율을 조정한다. 이때, 가로와 세로 중 작은 비율에 맞춘다.
             * 
             * 참고 원래는 가로 x 세로 473x352다.
             */
            final float scale = Math.min((float) cellWidth / 473.0f, (float) cellHeight / 352.0f);
            final int parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY);
            final int cellWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            final int cellHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
            final GamepadButtonView[][] cells = this.cells;
            for (int i = 0; i < rows; i++) {
                final TableRow row = (TableRow) getChildAt(i);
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
            // Cells of the unused rows are hidden so only the player's grid stays visible.
            for (int i = rows; i < 5; i++) {
                final TableRow row = (TableRow) getChildAt(i);
                for (int j = 0; j < 5; j++) {
                    row.getChildAt(j).setVisibility(View.GONE);
                }
            }
            // Replaces the size measured by the parent after the rows are laid out.
            setMeasuredDimension(targetWidth, targetHeight);
        }
    }

    /**
     * 게임패드 정보를 제공하는 객체를 설정하고 셀을 구성한다.
     *
     * @param player : 설정할 {@link GamepadController} 객체.
     */
    public void setGamePadPlayer(final GamepadController player) {
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        this.player = player;
        // getButtons() must be at least 5x5. Cells are built for every slot, so onMeasure only
        // toggles their visibility.
        final ButtonState[][] buttons = player.getButtons();
        final GamepadButtonView[][] cells = this.cells;
        for (int i = 0; i < 5; i++) {
            final ScalableTableRow row = new ScalableTableRow(context);
            addView(row);
            for (int j = 0; j < 5; j++) {
                final View cellView = inflater.inflate(R.layout.gamepad_item, row, false);
                row.addView(cellView);
                cells[i][j] = new GamepadButtonView(context, buttons[i][j], cellView);
            }
        }
        requestLayout();
    }
}
