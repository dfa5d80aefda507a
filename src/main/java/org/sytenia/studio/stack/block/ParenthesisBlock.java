/*
 * Marker interface with no members, not derived from Block.
 */
package org.sytenia.studio.stack.block;

public interface ParenthesisBlock {
}
