/*
 * Pairs a data item with the DataCollection holding it, so deletion removes it from that
 * collection.
 */
package org.sytenia.studio.stack.dialog;

import org.sytenia.studio.stack.DataCollection;
import org.sytenia.studio.stack.model.IntRangeOption;

final class DeleteEntry {
    DataCollection stack;
    IntRangeOption item;

    DeleteEntry(final DataCollection parent, final IntRangeOption item) {
        stack = parent;
        this.item = item;
    }
}
