/*
 * A marker with no members, extending BrickBlock and implemented here by ControlStack and
 * ControlDoubleStack.
 */
package org.sytenia.studio.stack.block.control;

import org.sytenia.studio.stack.block.BrickBlock;

public interface ControlTopBrickBlock extends BrickBlock {
}
