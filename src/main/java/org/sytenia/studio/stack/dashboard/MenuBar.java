/*
 * Edit bar for gamepad buttons: a row of menu items that show or hide a button and change its
 * shape, color, image, text, text color and text style, plus an all toggle that applies each edit
 * to every cell of the grid. show binds the project, the cell grid and the selected cell. Each
 * edit goes through a helper that changes the cell's config and redraws only what changed, then
 * the project is marked dirty once. Shape, color, image and text color open a grid panel backed by
 * separate adapters, style opens a panel with size and bold or italic controls, and held size
 * buttons repeat through MenuBarHandler.
 */
package org.sytenia.studio.stack.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScalableLinearLayout;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.IntCallback;
import org.sytenia.studio.stack.dialog.StringEditDialog;
import org.sytenia.studio.stack.menu.MenuItem;
import org.sytenia.studio.stack.view.ImageCheckBox;

import school.hamster.android.stack.R;

public final class MenuBar extends ScalableLinearLayout implements View.OnClickListener, IntCallback, View.OnTouchListener {

    /**
     * Filled by initItems; its order fixes the indices updateButtons uses on cells: 0 show, 1
     * hide, 2 shape, 3 button color, 4 add image, 5 delete image, 6 add text, 7 delete text, 8
     * text color, 9 text style.
     */
    private final ArrayList menuItems = new ArrayList();
    /**
     * Holds the delayed repeat messages for held size buttons; close and any touch release clear
     * it.
     */
    private final MenuBarHandler handler = new MenuBarHandler(this);

    private ImageView toggleAllIcon;
    private GridView gridView;
    private View gridContainer;
    private View separator;
    private View styleView;
    private TextView textSizeLabel;
    private ImageCheckBox boldBox;
    private ImageCheckBox italicBox;

    /**
     * The cell being edited, read by the adapters and listeners in this package; it is also the
     * source of text size and style values in all mode.
     */
    GamePadCell selected;
    /**
     * When true, edits go to every cell in grid instead of only to selected.
     */
    boolean allMode;

    private ImageButtonAdapter shapeAdapter;
    private ButtonAdapter buttonColorAdapter;
    private ImageGridAdapter imageAdapter;
    private TextColorAdapter textColorAdapter;
    private View[] cells;

    private MenuBarListener listener;
    /**
     * Backs isShown; set by show and cleared by hide.
     */
    private boolean shown;
    /**
     * True while the text dialog is open, so another tap cannot open a second one until accept
     * runs.
     */
    private boolean pending;
    /**
     * Receives markDirty after any edit that changed a cell.
     */
    StackProject board;
    /**
     * Indexed grid[y][x]; the edit loops read a fixed 5 by 5 block, so it must be at least that
     * size.
     */
    GamePadCell[][] grid;

    public MenuBar(Context context) {
        super(context);
        // initItems runs in every constructor, so cells is sized before onFinishInflate fills it.
        initItems();
    }

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    public MenuBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initItems();
    }

    public MenuBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initItems();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final Context c = getContext();
        final LinearLayout container = (LinearLayout) findViewById(R.id.container);
        findViewById(R.id.button_all).setOnClickListener(this);
        toggleAllIcon = (ImageView) findViewById(R.id.toggle_all);
        findViewById(R.id.button_done).setOnClickListener(this);
        final LayoutInflater inflater = LayoutInflater.from(c);
        final ArrayList items = menuItems;
        // One view per menu item in menuItems order; updateButtons later toggles them by index.
        final View[] cells = this.cells;
        for (int i = 0, count = items.size(); i < count; i++) {
            final MenuItem item = (MenuItem) items.get(i);
            final ViewGroup cell = (ViewGroup) inflater.inflate(R.layout.gamepad_menu_bar_item, container, false);
            // The cell takes the item's id, so onClick can tell the items apart by view id.
            cell.setId(item.getId());
            cells[i] = cell;
            final ImageView icon = (ImageView) cell.findViewById(R.id.icon);
            final TextView title = (TextView) cell.findViewById(R.id.title);
            icon.setImageResource(item.getIconId());
            // A missing label resource leaves the title as inflated instead of failing the whole
            // bar.
            try {
                title.setText(item.getLabelId());
            } catch (Resources.NotFoundException ignore) {
            }
            // Disabled items are dimmed and get no click listener, so tapping them does nothing.
            if (item.isEnabled()) {
                cell.setOnClickListener(this);
            } else {
                icon.setAlpha(0.2f);
                title.setTextColor(0x60353535);
                cell.setOnClickListener(null);
            }
            container.addView(cell);
        }
        separator = findViewById(R.id.separator);
        gridContainer = findViewById(R.id.grid);

        gridView = (GridView) gridContainer.findViewById(R.id.items);
        // All four grid adapters share one GridView; the show methods swap which one it displays.
        shapeAdapter = new ImageButtonAdapter(this, c);
        buttonColorAdapter = new ButtonAdapter(this, c);
        imageAdapter = new ImageGridAdapter(this, c, BlockDefaults.getGamepadImages());
        textColorAdapter = new TextColorAdapter(this, c);

        final View style = findViewById(R.id.style);
        styleView = style;

        textSizeLabel = (TextView) style.findViewById(R.id.text_size_value);
        // The size buttons use touch listeners rather than click listeners, so a press can start
        // the repeat in onTouch.
        style.findViewById(R.id.button_decrease_text).setOnTouchListener(this);
        style.findViewById(R.id.button_increase_text).setOnTouchListener(this);
        style.findViewById(R.id.button_bold).setOnClickListener(this);
        boldBox = (ImageCheckBox) style.findViewById(R.id.checkbox_bold);
        style.findViewById(R.id.button_italic).setOnClickListener(this);
        italicBox = (ImageCheckBox) style.findViewById(R.id.checkbox_italic);
    }

    /**
     * Returns true only when the config setter returns true, and only then is the cell redrawn. A
     * null cell counts as unchanged, which lets the all-mode loops pass over holes in the grid.
     */
    private boolean showCell(GamePadCell cell) {
        boolean changed = false;
        if (cell != null && cell.getConfig().setVisible(true)) {
            cell.updateButton();
            changed = true;
        }
        return changed;
    }

    private boolean hideCell(GamePadCell cell) {
        boolean changed = false;
        if (cell != null && cell.getConfig().setVisible(false)) {
            cell.updateButton();
            changed = true;
        }
        return changed;
    }

    /**
     * Only the label size is redrawn, not the whole button.
     */
    private boolean applySize(GamePadCell cell, int size) {
        boolean changed = false;
        if (cell != null && cell.getConfig().setTextSize(size)) {
            cell.updateTextSize();
            changed = true;
        }
        return changed;
    }

    // Lets the text edit listener apply text through this bar.
    static boolean access$100(MenuBar bar, GamePadCell cell, String text) {
        return bar.applyText(cell, text);
    }

    boolean applyText(GamePadCell cell, String text) {
        boolean changed = false;
        if (cell != null && cell.getConfig().setText(text)) {
            cell.updateLabel();
            changed = true;
        }
        return changed;
    }

    private boolean removeImage(GamePadCell cell) {
        boolean changed = false;
        // Setting the image to 0 clears it; updateButtons treats only values above 0 as an image.
        if (cell != null && cell.getConfig().setImage(0)) {
            cell.updateImage();
            changed = true;
        }
        return changed;
    }

    private boolean removeText(GamePadCell cell) {
        boolean changed = false;
        // Text is cleared by passing null to the config.
        if (cell != null && cell.getConfig().setText(null)) {
            cell.updateLabel();
            changed = true;
        }
        return changed;
    }

    /**
     * Bold and italic both redraw through updateTextStyle.
     */
    private boolean applyBold(GamePadCell cell, boolean bold) {
        boolean changed = false;
        if (cell != null && cell.getConfig().setTextBold(bold)) {
            cell.updateTextStyle();
            changed = true;
        }
        return changed;
    }

    private boolean applyItalic(GamePadCell cell, boolean italic) {
        boolean changed = false;
        if (cell != null && cell.getConfig().setTextItalic(italic)) {
            cell.updateTextStyle();
            changed = true;
        }
        return changed;
    }

    /**
     * The new size is the selected cell's size plus one, even in all mode, so a selected size of
     * 12 sets every cell to 13. There is no upper limit, so this always returns true and a held
     * button keeps repeating until it is released.
     */
    boolean increaseSize() {
        int size = selected.getConfig().getTextSize() + 1;
        if (allMode) {
            final GamePadCell[][] grid = this.grid;
            boolean changed = false;
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < 5; x++) {
                    if (applySize(grid[y][x], size)) {
                        changed = true;
                    }
                }
            }
            if (changed) {
                board.markDirty();
                // The label moves only when at least one cell changed.
                textSizeLabel.setText(String.valueOf(size));
            }
            return true;
        } else {
            if (applySize(selected, size)) {
                board.markDirty();
                textSizeLabel.setText(String.valueOf(size));
            }
            return true;
        }
    }

    boolean decreaseSize() {
        // Sizes must stay above 0: at size 1 the step would give 0, so nothing changes and false
        // is returned, which also stops the repeat in onTouch and MenuBarHandler.
        int size = selected.getConfig().getTextSize() - 1;
        boolean res = size > 0;
        if (res) {
            if (allMode) {
                final GamePadCell[][] grid = this.grid;
                boolean changed = false;
                for (int y = 0; y < 5; y++) {
                    for (int x = 0; x < 5; x++) {
                        if (applySize(grid[y][x], size)) {
                            changed = true;
                        }
                    }
                }
                if (changed) {
                    board.markDirty();
                    textSizeLabel.setText(String.valueOf(size));
                }
            } else {
                if (applySize(selected, size)) {
                    board.markDirty();
                    textSizeLabel.setText(String.valueOf(size));
                }
            }
        }
        return res;
    }

    private void initItems() {
        final ArrayList items = menuItems;
        items.add(new MenuItem(R.id.show_button, R.drawable.ic_menu_show_value, R.string.menu_gamepad_show_button));
        items.add(new MenuItem(R.id.hide_button, R.drawable.ic_menu_hide_value, R.string.menu_gamepad_hide_button));
        items.add(new MenuItem(R.id.button_shape, R.drawable.ic_menu_button_shape, R.string.menu_gamepad_button_shape));
        items.add(new MenuItem(R.id.button_color, R.drawable.ic_btn_color, R.string.menu_gamepad_button_color));
        items.add(new MenuItem(R.id.add_image, R.drawable.ic_menu_add_image, R.string.menu_gamepad_add_image));
        items.add(new MenuItem(R.id.delete_image, R.drawable.ic_menu_delete_image, R.string.menu_gamepad_delete_image));
        items.add(new MenuItem(R.id.add_text, R.drawable.ic_menu_add_text, R.string.menu_gamepad_add_text));
        items.add(new MenuItem(R.id.delete_text, R.drawable.ic_menu_delete_text, R.string.menu_gamepad_delete_text));
        items.add(new MenuItem(R.id.text_color, R.drawable.ic_menu_text_color, R.string.menu_gamepad_text_color));
        items.add(new MenuItem(R.id.text_style, R.drawable.ic_menu_text_size, R.string.menu_gamepad_text_size_style));
        // One slot per item; onFinishInflate fills them.
        cells = new View[items.size()];
    }

    /**
     * Shape, button color, image and text color follow the same steps: close the style panel, show
     * the separator, put the matching adapter on the shared grid, scroll it to the top and show
     * the grid.
     */
    private void showShapes() {
        hideSections();
        separator.setVisibility(VISIBLE);
        gridView.setAdapter(shapeAdapter);
        gridView.setSelection(0);
        gridContainer.setVisibility(VISIBLE);
    }

    private void showButtonColors() {
        hideSections();
        separator.setVisibility(VISIBLE);
        gridView.setAdapter(buttonColorAdapter);
        gridView.setSelection(0);
        gridContainer.setVisibility(VISIBLE);
    }

    private void showImages() {
        hideSections();
        separator.setVisibility(VISIBLE);
        gridView.setAdapter(imageAdapter);
        gridView.setSelection(0);
        gridContainer.setVisibility(VISIBLE);
    }

    private void showTextColors() {
        hideSections();
        separator.setVisibility(VISIBLE);
        gridView.setAdapter(textColorAdapter);
        gridView.setSelection(0);
        gridContainer.setVisibility(VISIBLE);
    }

    /**
     * Closes the grid panel only; the style panel is left as it is.
     */
    final void hideSubMenus() {
        separator.setVisibility(GONE);
        gridContainer.setVisibility(GONE);
    }

    private void showStyle() {
        // The controls are filled from the selected cell, so in all mode they show that cell's
        // values.
        hideSubMenus();
        separator.setVisibility(VISIBLE);
        styleView.setVisibility(VISIBLE);
        final ButtonConfig cfg = selected.getConfig();
        textSizeLabel.setText(String.valueOf(cfg.getTextSize()));
        boldBox.setChecked(cfg.getTextBold());
        italicBox.setChecked(cfg.getTextItalic());
    }

    /**
     * Closes the style panel; the grid panel is left as it is.
     */
    private void hideSections() {
        separator.setVisibility(GONE);
        styleView.setVisibility(GONE);
    }

    private void hideAll() {
        hideSubMenus();
        hideSections();
    }

    /**
     * Only hides the bar; queued repeat messages and the listener are handled in close.
     */
    public void hide() {
        shown = false;
        setVisibility(GONE);
    }

    public void close() {
        hide();
        // Drops any queued size repeat, so nothing changes a config after the bar is closed.
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Ignored when any argument is null. Each show starts in single-cell mode with every panel
     * closed and the item row matched to the selected cell.
     */
    public void show(StackProject board, GamePadCell[][] grid, GamePadCell selected) {
        if (board == null || grid == null || selected == null)
            return;
        this.board = board;
        this.grid = grid;
        this.selected = selected;
        shown = true;
        allMode = false;
        toggleAllIcon.setImageResource(R.drawable.btn_toggle_off);
        hideAll();
        updateButtons();
        setVisibility(VISIBLE);
    }

    public void updateButtons() {
        // In all mode every item is offered, whatever the selected cell's state.
        if (allMode) {
            final View[] cells = this.cells;
            for (int i = 0; i < cells.length; i++) {
                cells[i].setVisibility(VISIBLE);
            }
            return;
        }
        // Needs selected, so this is only valid after show.
        final ButtonConfig cfg = selected.getConfig();
        if (cfg != null) {
            final View[] cells = this.cells;
            // For a visible button, show is hidden, delete image needs an image above 0, and the
            // last three items need non-empty text; for a hidden button only show is offered.
            if (cfg.getVisible()) {
                cells[0].setVisibility(GONE);
                cells[1].setVisibility(VISIBLE);
                cells[2].setVisibility(VISIBLE);
                cells[3].setVisibility(VISIBLE);
                cells[4].setVisibility(VISIBLE);
                cells[5].setVisibility(cfg.getImage() > 0 ? VISIBLE : GONE);
                cells[6].setVisibility(VISIBLE);
                if (cfg.getText().isEmpty()) {
                    cells[7].setVisibility(GONE);
                    cells[8].setVisibility(GONE);
                    cells[9].setVisibility(GONE);
                } else {
                    cells[7].setVisibility(VISIBLE);
                    cells[8].setVisibility(VISIBLE);
                    cells[9].setVisibility(VISIBLE);
                }
            } else {
                cells[0].setVisibility(VISIBLE);
                cells[1].setVisibility(GONE);
                cells[2].setVisibility(GONE);
                cells[3].setVisibility(GONE);
                cells[4].setVisibility(GONE);
                cells[5].setVisibility(GONE);
                cells[6].setVisibility(GONE);
                cells[7].setVisibility(GONE);
                cells[8].setVisibility(GONE);
                cells[9].setVisibility(GONE);
            }
        }
    }

    /**
     * Reports the bar's own shown flag instead of the view tree's visibility.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void onClick(View v) {
        // For the direct edits, panels are closed first and the edit runs on one cell or on every
        // grid cell. Only if something changed is the project marked dirty once and the item row
        // refreshed, because hiding a button, for example, leaves only show offered.
        switch (v.getId()) {
            case R.id.show_button:
                hideAll();
                if (allMode) {
                    final GamePadCell[][] grid = this.grid;
                    boolean changed = false;
                    for (int y = 0; y < 5; y++) {
                        for (int x = 0; x < 5; x++) {
                            if (showCell(grid[y][x])) {
                                changed = true;
                            }
                        }
                    }
                    if (changed) {
                        board.markDirty();
                        updateButtons();
                    }
                } else {
                    if (showCell(selected)) {
                        board.markDirty();
                        updateButtons();
                    }
                }
                break;
            case R.id.hide_button:
                hideAll();
                if (allMode) {
                    final GamePadCell[][] grid = this.grid;
                    boolean changed = false;
                    for (int y = 0; y < 5; y++) {
                        for (int x = 0; x < 5; x++) {
                            if (hideCell(grid[y][x])) {
                                changed = true;
                            }
                        }
                    }
                    if (changed) {
                        board.markDirty();
                        updateButtons();
                    }
                } else {
                    if (hideCell(selected)) {
                        board.markDirty();
                        updateButtons();
                    }
                }
                break;
            case R.id.button_shape:
                showShapes();
                break;
            case R.id.button_color:
                showButtonColors();
                break;
            case R.id.add_image:
                showImages();
                break;
            case R.id.delete_image:
                hideAll();
                if (allMode) {
                    final GamePadCell[][] grid = this.grid;
                    boolean changed = false;
                    for (int y = 0; y < 5; y++) {
                        for (int x = 0; x < 5; x++) {
                            if (removeImage(grid[y][x])) {
                                changed = true;
                            }
                        }
                    }
                    if (changed) {
                        board.markDirty();
                        updateButtons();
                    }
                } else {
                    if (removeImage(selected)) {
                        board.markDirty();
                        updateButtons();
                    }
                }
                break;
            case R.id.add_text:
                hideAll();
                // The text change itself goes through the dialog rather than happening here.
                showDialog(6);
                break;
            case R.id.delete_text:
                hideAll();
                if (allMode) {
                    final GamePadCell[][] grid = this.grid;
                    boolean changed = false;
                    for (int y = 0; y < 5; y++) {
                        for (int x = 0; x < 5; x++) {
                            if (removeText(grid[y][x])) {
                                changed = true;
                            }
                        }
                    }
                    if (changed) {
                        board.markDirty();
                        updateButtons();
                    }
                } else {
                    if (removeText(selected)) {
                        board.markDirty();
                        updateButtons();
                    }
                }
                break;
            case R.id.text_color:
                showTextColors();
                break;
            case R.id.text_style:
                showStyle();
                break;
            case R.id.button_bold:
                // The new value is the opposite of the checkbox, and in all mode every cell gets
                // that same value rather than each flipping its own; the checkbox moves only if a
                // cell changed.
                final boolean bold = !boldBox.isChecked();
                if (allMode) {
                    final GamePadCell[][] grid = this.grid;
                    boolean changed = false;
                    for (int y = 0; y < 5; y++) {
                        for (int x = 0; x < 5; x++) {
                            if (applyBold(grid[y][x], bold)) {
                                changed = true;
                            }
                        }
                    }
                    if (changed) {
                        board.markDirty();
                        boldBox.setChecked(bold);
                    }
                } else {
                    if (applyBold(selected, bold)) {
                        board.markDirty();
                        boldBox.setChecked(bold);
                    }
                }
                break;
            case R.id.button_italic:
                final boolean italic = !italicBox.isChecked();
                if (allMode) {
                    final GamePadCell[][] grid = this.grid;
                    boolean changed = false;
                    for (int y = 0; y < 5; y++) {
                        for (int x = 0; x < 5; x++) {
                            if (applyItalic(grid[y][x], italic)) {
                                changed = true;
                            }
                        }
                    }
                    if (changed) {
                        board.markDirty();
                        italicBox.setChecked(italic);
                    }
                } else {
                    if (applyItalic(selected, italic)) {
                        board.markDirty();
                        italicBox.setChecked(italic);
                    }
                }
                break;
            case R.id.button_all:
                // The listener receives null in all mode and the selected cell otherwise.
                allMode = !allMode;
                toggleAllIcon.setImageResource(allMode ? R.drawable.btn_toggle_on : R.drawable.btn_toggle_off);
                updateButtons();
                if (listener != null) {
                    listener.onSelectionChanged(allMode ? null : selected);
                }
                break;
            case R.id.button_done:
                close();
                break;
        }
    }

    private void showDialog(int dialogId) {
        // Nothing happens while a dialog is open or when createDialog has no dialog for the id.
        if (!pending) {
            BaseDialog d = createDialog(dialogId);
            if (d != null) {
                pending = true;
                // The bar is the dialog's confirm listener, and its accept clears pending.
                d.setConfirmListener(this);
                d.show();
            }
        }
    }

    private BaseDialog createDialog(int dialogId) {
        BaseDialog d = null;
        switch (dialogId) {
            // text edit dialog
            case 6: {
                // The dialog opens with the selected cell's current text, also in all mode.
                StringEditDialog dialog = StringEditDialog.create(getContext(), dialogId, R.string.title_text, selected.getConfig().getText());
                dialog.setListener(new MenuBarListener2(this));
                d = dialog;
                break;
            }
        }
        return d;
    }

    @Override
    public void accept(int result) {
        // pending is cleared whatever the result value is.
        pending = false;
    }

    public void setMenuBarListener(MenuBarListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Masking drops the pointer index bits, so the switch sees only the action.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // A press applies one step at once and, if that step succeeded, queues a repeat after
            // 500 ms; MenuBarHandler then repeats every 100 ms.
            case MotionEvent.ACTION_DOWN:
                switch (view.getId()) {
                    case R.id.button_increase_text:
                        if (increaseSize()) {
                            handler.sendEmptyMessageDelayed(MenuBarHandler.INCREASE_SIZE, 500);
                        }
                        break;
                    case R.id.button_decrease_text:
                        if (decreaseSize()) {
                            handler.sendEmptyMessageDelayed(MenuBarHandler.DECREASE_SIZE, 500);
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any release, cancel or outside touch clears every queued message, which ends the
                // repeat.
                handler.removeCallbacksAndMessages(null);
                break;
        }
        // Returning false leaves the event unconsumed by this listener, so the button's own touch
        // handling still runs.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch that reaches the bar itself, so it does not fall through to the
        // parent view.
        return true;
    }
}
