/*
 * Abstract text holder indexed by column; BlockCache fills it through setText, and reset always
 * returns 0.
 */
package org.sytenia.studio.stack.blocks;

public abstract class TextSlots extends BaseBlock2 {

    protected TextSlots() {
    }

    public abstract String getProperty(int param);

    public abstract void setText(int param, String str);

    @Override
    public int reset() {
        return 0;
    }
}
