/*
 * Marker subtype of Block with no members of its own; HatBlock extends it.
 */
package org.sytenia.studio.stack.block;

public interface BrickBlock extends Block {
}
