/*
 * Shows the current project's gamepad as a table of tappable cells, one per configured button, so
 * the user can pick a button position. create looks up the current project and builds the dialog
 * only when one exists. createView walks the gamepad's rows and columns, styles each cell from its
 * ButtonConfig through bindCell, and attaches a ButtonClickListener that reports the chosen
 * position through the listener field. The styles table, filled once in the constructor from the
 * color options, decides the label color of each visible cell.
 */
package org.sytenia.studio.stack.dashboard;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.sytenia.android.widget.ScalableTableRow;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.dialog.CloseableDialog;
import org.sytenia.studio.stack.model.RangeOption;

import school.hamster.android.stack.R;

public final class ButtonSelectDialog extends CloseableDialog {

    private final GamepadConfig model;
    /**
     * Maps each color option's minimum value to the option itself, so bindCell can find the option
     * whose value equals a button's background color.
     */
    private final SparseArray styles = new SparseArray<>();
    /**
     * Package-private so ButtonClickListener can read it; it may stay null, in which case a tap
     * only closes the dialog.
     */
    ValueChangeListener listener;

    /**
     * Returns null when there is no current project, so callers must check the result before using
     * it.
     */
    public static ButtonSelectDialog create(Context context, int titleId) {
        final StackProject p = StackProject.current();
        return p == null ? null : new ButtonSelectDialog(context, titleId, p);
    }

    private ButtonSelectDialog(Context context, int titleId, StackProject p) {
        super(context, titleId, false);
        model = p.getGamepad();
        SparseArray sparse = styles;
        // If two options share a minimum, the later one replaces the earlier one in the table.
        for (RangeOption co : BlockDefaults.getColorOptions(context)) {
            sparse.put(co.getMin(), co);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        View v = inflater.inflate(R.layout.gamepad_select_button_dialog, root, false);
        Context c = getContext();
        GamepadConfig model = this.model;
        int rows = model.getRows();
        int columns = model.getColumns();
        // Indexed as buttons[row][column]; the array must be at least rows by columns or the loops
        // below go out of bounds.
        ButtonConfig[][] btns = model.getButtons();
        final TableLayout container = (TableLayout) v.findViewById(R.id.buttons);
        for (int row = 0; row < rows; row++) {
            ScalableTableRow tableRow = new ScalableTableRow(c);
            container.addView(tableRow);
            for (int col = 0; col < columns; col++) {
                ButtonConfig cfg = btns[row][col];
                View cell = inflater.inflate(R.layout.gamepad_select_button_item, tableRow, false);
                bindCell(cell, row, col, cfg);
                tableRow.addView(cell);
                // row and col stay zero-based here; the +1 shift is only applied to the visible
                // label.
                cell.setOnClickListener(new ButtonClickListener(this, row, col));
            }
        }
        return v;
    }

    /**
     * Visible buttons get the shape background tinted with their color plus a shape-specific
     * selector, while hidden buttons get a neutral selector and no tint.
     */
    private void bindCell(View cell, int row, int col, ButtonConfig cfg) {
        View background = cell.findViewById(R.id.background);
        TextView text = (TextView) cell.findViewById(R.id.text);
        int shape = cfg.getShape();
        int color = cfg.getBackground();
        int textColor;
        if (cfg.getVisible()) {
            background.setBackgroundResource(GamePadDrawables.buttonBackgrounds[shape]);
            // ORs an alpha byte of 0xa0 into the color, so the tint is partly transparent.
            background.getBackground().setColorFilter(BlockColors.getFilterForColor(0xa0000000 | color));
            text.setBackgroundResource(GamePadDrawables.buttonSelectors[shape]);
            // Text colors are built without alpha and made opaque at the end; white is the
            // default, and dark grey is used when the background equals the minimum of a
            // non-cyclic color option.
            textColor = 0x00ffffff;
            Object co = styles.get(color);
            if (co != null && !((RangeOption) co).isCyclic()) {
                textColor = 0x00353535;
            }
        } else {
            textColor = 0x00353535;
            text.setBackgroundResource(R.drawable.selector_gamepad_hidden);
        }
        // Labels are one-based "row,column", so the cell at row 0, column 2 reads "1,3".
        text.setText(new StringBuilder(String.valueOf(row + 1)).append(",").append(col + 1).toString());
        text.setTextColor(textColor | 0xff000000);
    }

    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }
}
