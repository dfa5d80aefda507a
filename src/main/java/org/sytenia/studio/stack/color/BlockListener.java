package org.sytenia.studio.stack.color;

/**
 * Receives the colour picked for a block's LED, as its red, green and blue parts (0 to 255).
 */
public interface BlockListener {
    void onColorSelected(int id, int red, int green, int blue);
}
