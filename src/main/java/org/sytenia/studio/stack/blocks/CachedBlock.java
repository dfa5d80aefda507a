/*
 * Holds one BlockCache entry: the parsed layout ints and the text slots built for a block class.
 */
package org.sytenia.studio.stack.blocks;

final class CachedBlock {
    int[] ints;
    TextSlots[] slots;

    CachedBlock() {
    }
}
