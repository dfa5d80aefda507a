/*
 * Dialog for editing the current project's gamepad. Four toolbar buttons open menus for layout
 * (fill or square), row count, column count and background color. Tapping a cell in the
 * GamePadLayout panel highlights it and opens a MenuBar on the side with more room. Menu picks
 * arrive in `onItemSelected`, keyed by the input id each menu was built with: 1 is layout, 2 rows,
 * 3 columns, 4 color. A pick that really changes the model marks the project dirty and updates the
 * matching title, tint or panel. Views and menus are only assigned in `onCreate`, so every
 * callback assumes it has run.
 */
package org.sytenia.studio.stack.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.dialog.ActivityDialog;
import org.sytenia.studio.stack.menu.ColorMenu;
import org.sytenia.studio.stack.menu.ItemSelectListener;
import org.sytenia.studio.stack.menu.ListMenu;
import org.sytenia.studio.stack.menu.MenuItem;

import school.hamster.android.stack.R;

public final class GamePadEditDialog extends ActivityDialog implements View.OnClickListener,
        MenuBarListener, CellSelectionListener, ItemSelectListener {
    /**
     * Labels for the row and column menus. Entry i carries the value i+1, so both menus offer 1 to
     * 5.
     */
    private static final int[] labelIds = new int[] {
            R.string.keypad_1, R.string.keypad_2, R.string.keypad_3,
            R.string.keypad_4, R.string.keypad_5
    };

    private final GamepadConfig model;
    private final StackProject stack;
    private View layoutButton;
    private View rowCountButton;
    private View columnCountButton;
    private View colorButton;
    private TextView layoutTitle;
    private TextView rowCountTitle;
    private TextView columnCountTitle;
    private View colorImage;
    private View backgroundView;
    private GamePadLayout panel;
    private MenuBar topMenu;
    private MenuBar bottomMenu;
    private ListMenu layoutMenu;
    private ListMenu rowMenu;
    private ListMenu columnMenu;
    private ColorMenu colorMenu;

    /**
     * The model is the gamepad config of the project captured at creation time.
     */
    private GamePadEditDialog(Activity activity, int theme, StackProject stack) {
        super(activity, theme, false);
        this.stack = stack;
        this.model = stack.getGamepad();
    }

    /**
     * Returns null when no project is current, so callers must check before showing the dialog.
     */
    public static GamePadEditDialog create(Activity activity, int theme) {
        StackProject stack = StackProject.current();
        if (stack == null) {
            return null;
        }

        return new GamePadEditDialog(activity, theme, stack);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.gamepad_edit_dialog, container, false);
    }

    @Override
    public void onItemSelected(int inputId, int value) {
        switch (inputId) {
            case 1:
                // Layout values are 0 for fill and 1 for square. Any value other than 1 is treated
                // as fill.
                if (model.setSquare(value == 1)) {
                    stack.markDirty();
                    layoutTitle.setText(
                            (value == 1) ? R.string.menu_gamepad_square : R.string.menu_gamepad_fill);
                    panel.refresh();
                }
                break;
            case 2:
                if (model.setRows(value)) {
                    stack.markDirty();
                    rowCountTitle.setText(getContext().getString(R.string.menu_gamepad_rows, value));
                    panel.refresh();
                    // After the grid is refreshed, whichever cell menu bar is open is closed. The
                    // layout and color cases leave the bars as they are.
                    if (topMenu.isShown()) {
                        topMenu.close();
                    } else if (bottomMenu.isShown()) {
                        bottomMenu.close();
                    }
                }
                break;
            case 3:
                if (model.setColumns(value)) {
                    stack.markDirty();
                    columnCountTitle.setText(
                            getContext().getString(R.string.menu_gamepad_columns, value));
                    panel.refresh();
                    if (topMenu.isShown()) {
                        topMenu.close();
                    } else if (bottomMenu.isShown()) {
                        bottomMenu.close();
                    }
                }
                break;
            case 4:
                if (model.setBackground(value)) {
                    stack.markDirty();
                    // The model stores plain RGB; full alpha is added only for the filter. The
                    // toolbar swatch and the dialog background are tinted the same way as in
                    // `onCreate`.
                    ColorFilter filter = BlockColors.getFilterForColor(0xff000000 | value);
                    colorImage.getBackground().setColorFilter(filter);
                    backgroundView.getBackground().setColorFilter(filter);
                }
                break;
        }
    }

    @Override
    public void onCellSelected(GamePadCell cell) {
        if (cell != null) {
            panel.highlight(cell);
            View view = cell.getView();
            // Example: screen height 1920, cell top 1200, cell height 200, scaled 60 px = 120.
            // Then 1200-120 = 1080 is not less than 1920-1200-200 = 520, so the top bar opens.
            int screenHeight = ScreenScaler.getScreenHeight();
            int viewHeight = view.getHeight();
            int[] location = ScreenScaler.getLocationOnScreen(view);
            // Show the menu bar on whichever side of the cell has more room
            if (location[1] - ScreenScaler.scalePixels(60.0f) < screenHeight - location[1] - viewHeight) {
                // The opposite bar is hidden first so that only one bar shows. The shown bar gets
                // the project, all cells and the tapped cell.
                topMenu.hide();
                bottomMenu.show(stack, panel.getCells(), cell);
            } else {
                bottomMenu.hide();
                topMenu.show(stack, panel.getCells(), cell);
            }
        }
    }

    public void clearSelection() {
        panel.highlight(null);
    }

    public void selectCell(GamePadCell cell) {
        panel.highlight(cell);
    }

    /**
     * The bar edits one cell, or all cells when cell is null; only a single cell is highlighted.
     */
    @Override
    public void onSelectionChanged(GamePadCell cell) {
        if (cell == null) {
            clearSelection();
        } else {
            selectCell(cell);
        }
    }

    @Override
    public void onClose() {
        clearSelection();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu bar first; the dialog is dismissed only when neither bar is
        // shown.
        if (topMenu.isShown()) {
            topMenu.close();
        } else if (bottomMenu.isShown()) {
            bottomMenu.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Each toolbar button opens its own menu anchored under it. Other ids are ignored.
        switch (view.getId()) {
            case R.id.color:
                colorMenu.showAnchored(colorButton);
                break;
            case R.id.column_count:
                columnMenu.showAnchored(columnCountButton);
                break;
            case R.id.row_count:
                rowMenu.showAnchored(rowCountButton);
                break;
            case R.id.layout:
                layoutMenu.showAnchored(layoutButton);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These views are looked up before any listener that uses them is attached below.
        colorButton = findViewById(R.id.color);
        colorImage = colorButton.findViewById(R.id.color_image);
        columnCountButton = findViewById(R.id.column_count);
        columnCountTitle = (TextView) columnCountButton.findViewById(R.id.column_count_title);
        rowCountButton = findViewById(R.id.row_count);
        rowCountTitle = (TextView) rowCountButton.findViewById(R.id.row_count_title);
        layoutButton = findViewById(R.id.layout);
        layoutTitle = (TextView) layoutButton.findViewById(R.id.layout_title);
        backgroundView = findViewById(R.id.background);
        panel = (GamePadLayout) findViewById(R.id.panel);
        topMenu = (MenuBar) findViewById(R.id.menu_bar_top);
        bottomMenu = (MenuBar) findViewById(R.id.menu_bar_bottom);

        layoutButton.setOnClickListener(this);
        rowCountButton.setOnClickListener(this);
        columnCountButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);

        Context context = getContext();
        GamepadConfig model = this.model;
        // The titles and tints start from the model so they match before any menu is used.
        layoutTitle.setText(
                model.isSquare() ? R.string.menu_gamepad_square : R.string.menu_gamepad_fill);
        rowCountTitle.setText(context.getString(R.string.menu_gamepad_rows, model.getRows()));
        columnCountTitle.setText(
                context.getString(R.string.menu_gamepad_columns, model.getColumns()));
        ColorFilter filter = BlockColors.getFilterForColor(model.getBackground() | 0xff000000);
        colorImage.getBackground().setColorFilter(filter);
        backgroundView.getBackground().setColorFilter(filter);

        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        // The item values 0 and 1 are the ones case 1 of `onItemSelected` tests.
        items.add(new MenuItem(0, R.string.menu_gamepad_fill));
        items.add(new MenuItem(1, R.string.menu_gamepad_square));
        layoutMenu = new ListMenu(context, 1);
        layoutMenu.setListener(this);
        layoutMenu.populateItems(items);

        items = new ArrayList<MenuItem>();
        // One item list is shared by the row and column menus; only their input ids, 2 and 3,
        // differ.
        for (int i = 0; i < labelIds.length; ++i) {
            items.add(new MenuItem(1 + i, labelIds[i]));
        }
        rowMenu = new ListMenu(context, 2);
        rowMenu.setListener(this);
        rowMenu.populateItems(items);
        columnMenu = new ListMenu(context, 3);
        columnMenu.setListener(this);
        columnMenu.populateItems(items);

        items = new ArrayList<MenuItem>();
        // Color values are plain RGB and reach `model.setBackground` unchanged through case 4.
        items.add(new MenuItem(0xef4123, R.string.item_red));
        items.add(new MenuItem(0xf99d1c, R.string.item_orange));
        items.add(new MenuItem(0xfff200, R.string.item_yellow));
        items.add(new MenuItem(0x0db14b, R.string.item_green));
        items.add(new MenuItem(0x00abc5, R.string.item_sky_blue));
        items.add(new MenuItem(0x0072bc, R.string.item_blue));
        items.add(new MenuItem(0x673f9e, R.string.item_violet));
        items.add(new MenuItem(0x9a258f, R.string.item_purple));
        items.add(new MenuItem(0xffffff, R.string.item_white));
        items.add(new MenuItem(0x353535, R.string.item_black));
        items.add(new MenuItem(0xeeeeee, R.string.item_gray));
        colorMenu = new ColorMenu(context, 4);
        colorMenu.setListener(this);
        colorMenu.populateColors(items);

        // The panel is set up only after the menus exist. It takes this dialog as its click
        // listener, and both menu bars report selection changes and closing back here.
        panel.setup(model);
        panel.setOnRowColumnClickListener(this);
        topMenu.setMenuBarListener(this);
        bottomMenu.setMenuBarListener(this);
    }

}
