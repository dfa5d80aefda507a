/*
 * Dialog for painting an 8x8 LED pattern. It copies the input pattern, builds a grid of 64
 * PatternCell views and a three-column palette of ColorSwatch items, and paints the cell under the
 * finger with the selected color while a touch moves across the panel. PatternShowListener fills
 * in the screen positions of the panel and cells when the dialog is shown. `onTouch` adds the
 * panel offset to each touch to get screen coordinates for hit-testing. OK closes the dialog and
 * hands the edited copy to the PatternListener.
 */
package org.sytenia.studio.stack.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScalableTableRow;
import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.dialog.CloseableDialog;
import org.sytenia.studio.stack.model.RangeOption;

import school.hamster.android.stack.R;

public final class LedPatternDialog extends CloseableDialog implements View.OnClickListener, View.OnTouchListener {
    /**
     * Screen position of the touch panel, set on show; `onTouch` adds it to view-local touch
     * coordinates.
     */
    int offsetX;
    int offsetY;
    final PatternCell[][] cells;

    /**
     * Private copy of the caller's pattern, so the caller's array is not changed while painting.
     * OK passes this copy to the listener.
     */
    private final int[][] pattern;
    private final int titleId;
    private final int maxCellSize;

    private View dialogView;
    private ColorSwatch selectedSwatch;
    private PatternListener listener;

    private int panelSize;
    private int paintColor;
    private boolean dragging;

    /**
     * The source must be at least 8x8, and only its top-left 8x8 values are copied; a smaller
     * array throws.
     */
    private LedPatternDialog(Context context, int theme, int titleId, int[][] pattern) {
        super(context, theme, false);

        this.pattern = new int[8][8];
        this.cells = new PatternCell[8][8];
        // Replaced by the first palette color when `createView` selects it.
        this.paintColor = 0xef4123;
        this.titleId = titleId;

        int[][] source = this.pattern;
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 8; ++j) {
                source[i][j] = pattern[i][j];
            }
        }

        // Upper bound for one cell's side: 44 scaled pixels.
        maxCellSize = ScreenScaler.scalePixels(44.0f);
    }

    public static LedPatternDialog create(Context context, int theme, int titleId, int[][] source) {
        return new LedPatternDialog(context, theme, titleId, source);
    }

    /**
     * Linear search of all 64 cells by screen rectangle. Returns null for a point outside every
     * cell. Cell positions stay 0 until the dialog is shown.
     */
    private PatternCell findCellAt(int x, int y) {
        PatternCell[][] array = cells;
        for (int i = 0; i < 8; ++i) {
            for (int j  = 0; j < 8; ++j) {
                if (array[i][j].containsPoint(x, y)) {
                    return array[i][j];
                }
            }
        }

        return null;
    }

    /**
     * The swatch must be non-null, because its color is read first. The previous swatch's check
     * mark is hidden and the new one's is shown.
     */
    private void selectColor(ColorSwatch swatch) {
        paintColor = swatch.color;

        if (selectedSwatch != null) {
            selectedSwatch.hide();
        }
        if (swatch != null) {
            swatch.show();
            selectedSwatch = swatch;
        }
    }

    private void setCellColor(PatternCell cell, int color) {
        // Updates both the stored copy and the cell's tint, so what OK returns matches what is on
        // screen.
        pattern[cell.row][cell.column] = color;
        cell.setColor(color);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.led_pattern_edit_dialog, container, false);
        dialogView = view.findViewById(R.id.dialog);

        // Example: a 1080 px screen with 96 scaled = 144 gives (1080-144)/8 = 117. With a cap of,
        // say, 88 this becomes 88, so `panelSize` is 704.
        int size = (ScreenScaler.getScreenHeight() - ScreenScaler.scalePixels(96.0f)) / 8;
        if (size > maxCellSize) {
            size = maxCellSize;
        }
        panelSize = size * 8;

        Context context = getContext();
        PatternCell[][] matrix = cells;
        ScalableTableRow matrixRow = null;
        TableLayout table = (TableLayout) view.findViewById(R.id.pattern);

        for (int i = 0; i < 8; ++i) {
            matrixRow = new ScalableTableRow(context);
            table.addView(matrixRow);

            for (int j = 0; j < 8; ++j) {
                // Inflating with the row as parent but not attached gives layout params, which are
                // then set to exactly size by size.
                View cellView = inflater.inflate(R.layout.led_pattern_item, matrixRow, false);
                ViewGroup.LayoutParams params = cellView.getLayoutParams();
                params.width = size;
                params.height = size;
                matrixRow.addView(cellView);
                matrix[i][j] = new PatternCell(i, j, size, cellView); 
            }
        }

        ArrayList<RangeOption> options = BlockDefaults.getColorOptions(context);
        ScalableTableRow row = null;
        ColorSwatch swatch;
        table = (TableLayout) view.findViewById(R.id.palette);

        for (int i = 0, count = options.size(); i < count; ++i) {
            RangeOption option = options.get(i);

            // The palette is three per row: indices 0, 3, 6 and so on each start a new row.
            if (i % 3 == 0) {
                row = new ScalableTableRow(context);
                table.addView(row);
            }
            if (row != null) {
                View itemView = inflater.inflate(R.layout.led_pattern_color_item, row, false);
                row.addView(itemView);

                ImageView check = (ImageView) itemView.findViewById(R.id.check);
                // The option's cyclic flag picks a white or a black check mark.
                check.setImageResource(option.isCyclic() ? R.drawable.ic_check_white : R.drawable.ic_check_black);

                // The check view doubles as the swatch's selection marker. The swatch is stored as
                // the item's tag so `onClick` can recognize it.
                swatch = new ColorSwatch(option.getMin(), check);
                itemView.findViewById(R.id.color).getBackground()
                        .setColorFilter(BlockColors.getFilterForColor(swatch.color | 0xff000000));
                itemView.setTag(swatch);
                itemView.setOnClickListener(this);

                // The first palette color is selected at start, overriding the constructor's
                // `paintColor`.
                if (i == 0) {
                    selectColor(swatch);
                }
            }
        }

        return view;
    }

    public void setListener(PatternListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Palette items are told apart from the OK button by their ColorSwatch tag.
        Object tag = view.getTag();
        if (tag instanceof ColorSwatch) {
            selectColor((ColorSwatch) tag);
        } else if (view.getId() == R.id.button_ok) {
            // The dialog closes before the listener runs, and the listener receives the internal
            // array itself.
            closeDialog();
            if (listener != null) {
                listener.onPatternConfirmed(pattern);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing title resource is ignored, leaving the layout's own title text.
        try {
            ((TextView) findViewById(R.id.title)).setText(titleId);
        } catch (Resources.NotFoundException e) {
        }

        View panel = findViewById(R.id.panel);
        panel.setOnTouchListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);

        int[][] sourcePattern = pattern;
        PatternCell[][] matrix = cells;
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 8; ++j) {
                // `createView` has built the cells by now; each is tinted from the copied pattern.
                matrix[i][j].setColor(sourcePattern[i][j]);
            }
        }

        // Screen positions are valid only after layout, so they are measured when the dialog is
        // shown.
        setOnShowListener(new PatternShowListener(this, panel));
    }

    @Override
    protected void onStart() {
        super.onStart();

        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // The dialog width is the grid plus 208 scaled pixels.
        layoutParams.width = panelSize + ScreenScaler.scalePixels(208.0f);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer index bits. Secondary-pointer events fall to default and are
        // ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // falls through to paint the touched cell
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    PatternCell cell = findCellAt(
                        offsetX + (int) (event.getX() + 0.5f), offsetY + (int) (event.getY() + 0.5f));
                    if (cell != null) {
                        setCellColor(cell, paintColor);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }

        // Always consumes the event, so the panel keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}
