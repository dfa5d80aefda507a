/*
 * Keeps its own copy of the hardware list and refills it from the source only on the first getList
 * after setSource. Callers always receive the same list object, with its contents reloaded lazily.
 */
package org.sytenia.studio.stack.hardware;

import java.util.ArrayList;

final class HardwareListCache {
    private final ArrayList copy = new ArrayList();

    private ArrayList source;

    private boolean dirty;

    private void refreshCopy() {
        if (dirty) {
            dirty = false;
            ArrayList list = copy;
            list.clear();
            if (source != null) {
                list.addAll(source);
            }
        }
    }

    void clear() {
        source = null;
        copy.clear();
        dirty = false;
    }

    void setSource(ArrayList source) {
        this.source = source;
        dirty = true;
    }

    ArrayList getList() {
        refreshCopy();
        return copy;
    }
}
