/*
 * Fixed-size array of per-column texts; out-of-range indexes read as null and writes to them are
 * ignored, so callers need not check bounds.
 */
package org.sytenia.studio.stack.blocks;

public final class TextArray extends TextSlots {
    private final String[] texts;

    public TextArray(int n) {
        this.texts = new String[n];
    }

    @Override
    public String getProperty(int param) {
        return (param < 0 || param >= this.texts.length) ? null : this.texts[param];
    }

    @Override
    public void setText(int param, String str) {
        if (param >= 0 && param < this.texts.length) {
            this.texts[param] = str;
        }
    }
}
