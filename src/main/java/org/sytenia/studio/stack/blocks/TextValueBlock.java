/*
 * Text slots backed by one string, so every index reads and writes the same value.
 */
package org.sytenia.studio.stack.blocks;

public final class TextValueBlock extends TextSlots {
    private String text;

    @Override
    public String getProperty(int i) {
        return this.text;
    }

    @Override
    public void setText(int i, String str) {
        this.text = str;
    }

    public TextValueBlock(String str) {
        this.text = str;
    }
}
