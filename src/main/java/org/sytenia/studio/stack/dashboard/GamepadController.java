/*
 * Keeps the live gamepad state that running programs query and change by row and column.
 * loadFromAppState copies the current project's button configs and grid settings into 25
 * ButtonState objects and clears the dirty flag. Each frame, update() commits every button and
 * sends notification 105 if any setter changed a button since the last frame. All row and column
 * accessors go through buttonAt, so positions outside the configured grid are ignored or read as
 * false.
 */
package org.sytenia.studio.stack.dashboard;

import org.sytenia.studio.stack.FrameUpdatable;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.StackProject;

/**
 * Mutable state for the runtime gamepad, loaded from the project's gamepad
 * settings and committed on each update.
 */
public final class GamepadController implements FrameUpdatable {

    private final ButtonState[][] buttons = new ButtonState[5][5];
    private boolean square;
    private int rows;
    private int columns;
    private int background;
    /**
     * Set by any setter whose ButtonState reports a change; cleared on load and on each update.
     */
    private boolean dirty;

    public GamepadController() {
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                buttons[row][col] = new ButtonState();
            }
        }
    }

    /**
     * Bounds come from the loaded rows and columns, not the 5x5 array, so before loadFromAppState
     * (rows and columns 0) every lookup returns null.
     */
    private ButtonState buttonAt(int row, int column) {
        if (row < 0 || row >= rows || column < 0 || column >= columns)
            return null;
        return buttons[row][column];
    }

    public void loadFromAppState() {
        StackProject project = StackProject.current();
        // With no current project nothing is copied and the previous state stays.
        if (project == null)
            return;
        GamepadConfig source = project.getGamepad();
        ButtonState[][] state = buttons;
        ButtonConfig[][] sourceButtons = source.getButtons();
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                state[row][col].copyFrom(sourceButtons[row][col]);
            }
        }
        square = source.isSquare();
        rows = source.getRows();
        columns = source.getColumns();
        background = source.getBackground();
        // A fresh copy matches the stored settings, so no change notification is due for it.
        dirty = false;
    }

    public void setButtonColor(int row, int col, int rgb) {
        ButtonState button = buttonAt(row, col);
        if (button != null && button.setBackground(rgb))
            dirty = true;
    }

    public void setButtonLabel(int row, int col, String text) {
        ButtonState button = buttonAt(row, col);
        if (button != null && button.setText(text))
            dirty = true;
    }

    public boolean isButtonSet(int row, int col) {
        ButtonState button = buttonAt(row, col);
        return button != null && button.wasToggled();
    }

    public void resetGamepad() {
        sendClose();
    }

    public boolean isButtonPressed(int row, int col) {
        ButtonState button = buttonAt(row, col);
        return button != null && button.isActiveNow();
    }

    @Override
    public void update() {
        ButtonState[][] state = buttons;
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                // Commits run on all 25 buttons, including those outside the configured grid.
                state[row][col].commit();
            }
        }
        // The flag is cleared before notifying, so a listener that changes a button during the
        // notification causes another notification on the next frame.
        boolean changed = dirty;
        dirty = false;
        if (changed) {
            ListenerHolder.notifyListener(105);
        }
    }

    public boolean isButtonLatched(int row, int col) {
        ButtonState button = buttonAt(row, col);
        return button != null && button.isDeactivated();
    }

    public void sendOpen() {
        ListenerHolder.notifyListener(103);
    }

    public boolean isButtonInverted(int row, int col) {
        ButtonState button = buttonAt(row, col);
        return button != null && button.isChecked();
    }

    public void sendClose() {
        ListenerHolder.notifyListener(104);
    }

    public void enableButton(int row, int col) {
        ButtonState button = buttonAt(row, col);
        if (button != null && button.setVisible(true))
            dirty = true;
    }

    public void disableButton(int row, int col) {
        ButtonState button = buttonAt(row, col);
        if (button != null && button.setVisible(false))
            dirty = true;
    }

    public ButtonState[][] getButtons() {
        return buttons;
    }

    public void clearButtonColor(int row, int col) {
        ButtonState button = buttonAt(row, col);
        if (button != null && button.setBackground(0))
            dirty = true;
    }

    public boolean isSquare() {
        return square;
    }

    public int getRows() {
        return rows;
    }

    public void clearButtonLabel(int row, int col) {
        ButtonState button = buttonAt(row, col);
        // Clearing passes null as the label, leaving its handling to ButtonState.setText.
        if (button != null && button.setText(null))
            dirty = true;
    }

    public int getColumns() {
        return columns;
    }

    public int getBackground() {
        return background;
    }
}
