/*
 * A Stack whose first block has this type counts as a when stack.
 */
package org.sytenia.studio.stack.block;

public interface WhenBlock extends HatBlock {
}
